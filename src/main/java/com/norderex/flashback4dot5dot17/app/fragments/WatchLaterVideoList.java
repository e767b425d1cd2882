/*
 * PagedLoader for the watch later list that adds one step to its parent: after the parent handles
 * each loaded page, it asks PrefetchService to schedule an update for the activity.
 * WatchLaterFragment creates it in onCreateView and stores it as the fragment's pagedController.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import android.app.Activity;

import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchService;
import com.norderex.flashback4dot5dot17.app.ui.PagedLoader;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;

import java.util.List;

final class WatchLaterVideoList extends PagedLoader {
    final WatchLaterFragment fragment;

    WatchLaterVideoList(WatchLaterFragment fragment, Activity activity, PagedView pagedView, ViewController viewController, BatchLoader batchLoader, CommentRepository errorReporter, boolean fullscreen, Navigation navigation, boolean autoplay, VideoStats2Client.Feature feature, Analytics analytics, Analytics.VideoCategory category) {
        super(activity, pagedView, viewController, batchLoader, errorReporter, true, navigation, true, feature, analytics, category);
        this.fragment = fragment;
    }

    @Override
    protected final void onPageLoaded(GDataRequest request, List responseData) {
        // The parent's handling runs first and a schedule call follows on every page, so loading
        // three pages schedules three updates.
        super.onPageLoaded(request, responseData);
        PrefetchService.scheduleUpdate(this.activity);
    }
}
