/*
 * Handles the watch history context menu. When the clicked item matches the remove item ID it was
 * built with, it records a RemoveFromHistory analytics event and sends an authenticated delete of
 * the video's editUri. The result goes to a RemoveFromHistoryCallback wrapped by
 * AsyncCallbacks.forActivity.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import com.norderex.flashback4dot5dot17.app.ui.MenuItemListener;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.model.Video;

final class RemoveFromHistoryListener implements MenuItemListener {
    final WatchHistoryFragment fragment;
    final int menuItemId;

    RemoveFromHistoryListener(WatchHistoryFragment fragment, int menuItemId) {
        this.fragment = fragment;
        this.menuItemId = menuItemId;
    }

    @Override
    public final boolean onMenuItemClicked(int item, Object data) {
        Video video = (Video) data;
        // Only the remove item is handled here; any other item ID returns false and nothing is
        // sent.
        if (item == this.menuItemId) {
            this.fragment.activity.getAnalytics().trackEvent("RemoveFromHistory");
            AsyncCallbacks callback = AsyncCallbacks.forActivity(this.fragment.activity, new RemoveFromHistoryCallback(this.fragment, video));
            // Uses the fragment's stored userAuth, which WatchHistoryAuthCallback sets once
            // authorization succeeds.
            this.fragment.dataClient.deleteUriAuthed(video.editUri, this.fragment.userAuth, callback);
            return true;
        }
        return false;
    }
}
