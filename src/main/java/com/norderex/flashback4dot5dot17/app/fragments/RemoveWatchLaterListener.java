/*
 * Handles the watch later context menu. When the clicked item matches the remove item ID it was
 * built with, it records a RemoveWatchLater analytics event and sends an authenticated delete of
 * the video's editUri. The result goes to a RemoveWatchLaterCallback wrapped by
 * AsyncCallbacks.forActivity.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import com.norderex.flashback4dot5dot17.app.ui.MenuItemListener;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.model.Video;

final class RemoveWatchLaterListener implements MenuItemListener {
    final WatchLaterFragment fragment;
    final int menuItemId;

    RemoveWatchLaterListener(WatchLaterFragment fragment, int menuItemId) {
        this.fragment = fragment;
        this.menuItemId = menuItemId;
    }

    @Override
    public final boolean onMenuItemClicked(int item, Object data) {
        Video video = (Video) data;
        // Only the remove item is handled here; any other item ID returns false and nothing is
        // sent.
        if (item == this.menuItemId) {
            this.fragment.activity.getAnalytics().trackEvent("RemoveWatchLater");
            AsyncCallbacks callback = AsyncCallbacks.forActivity(this.fragment.activity, new RemoveWatchLaterCallback(this.fragment, video));
            // Uses the fragment's stored userAuth, which WatchLaterAuthCallback sets once
            // authorization succeeds.
            this.fragment.dataClient.deleteUriAuthed(video.editUri, this.fragment.userAuth, callback);
            return true;
        }
        return false;
    }
}
