/*
 * Handles every contextual menu click on a result video the same way, whatever item was chosen. It
 * asks the user authorizer, from the results fragment's activity, for credentials and passes a
 * VideoMenuDialog for that video to receive the outcome. The click is always reported as handled.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import com.norderex.flashback4dot5dot17.app.ui.MenuItemListener;
import com.norderex.flashback4dot5dot17.app.ui.VideoMenuDialog;
import com.norderex.flashback4dot5dot17.core.model.Video;

/**
 * Handler for menu item clicks on videos in the results.
 */
final class VideoActionListener implements MenuItemListener {

    final ResultsFragment fragment;

    VideoActionListener(ResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClicked(int item, Object data) {
        Video video = (Video) data;
        fragment.getYouTubeApplication().getUserAuthorizer().authorizeFromActivity(fragment.activity,
                new VideoMenuDialog(video, fragment.activity,
                        fragment.apiClient, fragment.contextualMenu));
        return true;
    }
}
