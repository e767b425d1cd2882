/*
 * Adds one hook to the paged loader. Each time the loader reports a new video count, the count is
 * stored on the owning PlaylistFragment and its details line is rebuilt. The constructor arguments
 * pass unchanged to PagedLoader.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import android.app.Activity;

import com.norderex.flashback4dot5dot17.app.ui.LoadListener;
import com.norderex.flashback4dot5dot17.app.ui.PagedLoader;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;

/**
 * Overrides PagedLoader to set the number of videos to the author/videos TextView once the
 * playlist's contents are retrieved.
 */
final class PlaylistPagedLoader extends PagedLoader {
    final PlaylistFragment playlistFragment;

    PlaylistPagedLoader(PlaylistFragment fragment, Activity activity,
            PagedView pagedView, ViewController parentController,
            BatchLoader batchLoader, CommentRepository errorReporter,
            boolean fullscreen, LoadListener loadListener) {
        super(activity, pagedView, parentController, batchLoader,
                errorReporter, fullscreen, loadListener);
        this.playlistFragment = fragment;
    }

    /**
     * The shared field is written first, so a later removal decrements from the loader's count;
     * updateDetails skips the text if the fragment is detached.
     */
    @Override protected final void onVideoCountChanged(int videoCount) {
        playlistFragment.videoCount = videoCount;
        playlistFragment.updateDetails(playlistFragment.videoCount);
    }
}
