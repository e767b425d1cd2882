/*
 * Builds on BaseListView with a BatchLoader, in one of two modes chosen by constructor. In one, a
 * LoadListener receives taps. In the other, Navigation and Analytics open the watch page and count
 * the tap. It remembers its last requests, so stop and start can pause a load that had not
 * finished and run it again. Subclasses hook in through onPageLoaded and onVideoCountChanged as
 * pages arrive.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.Page;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.ui.BaseListView;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;

import java.util.List;

/**
 * A paged list of videos. A tap goes to the LoadListener, or else opens the watch page through
 * Navigation and is counted in Analytics under the list's category.
 */
public class PagedLoader extends BaseListView implements AdapterView.OnItemClickListener {
    /**
     * Taps that arrive with a null parent, from a grid cell, are looked up in this adapter.
     */
    private final ViewController adapter;
    private final LoadListener loadListener;
    private final Navigation navigation;
    private final boolean autoplay;
    private final VideoStats2Client.Feature feature;
    private final Analytics analytics;
    private final Analytics.VideoCategory category;
    /**
     * The requests of the last load, kept for start.
     */
    private GDataRequest[] requests;
    /**
     * True only when stop found the list still loading; load resets it.
     */
    private boolean stoppedWhileLoading;

    /** The flag is part of the callers' constructor shape; no behaviour of this list depends on it. */
    public PagedLoader(Activity activity, PagedView pagedView, ViewController viewController,
            BatchLoader batchLoader, CommentRepository commentRepository, boolean fullscreen,
            LoadListener loadListener) {
        // The LoadListener mode: navigation, analytics and category stay null. A non-null listener
        // takes every tap, so they are not reached.
        this(activity, pagedView, viewController, batchLoader, commentRepository, loadListener, null,
                false, null, null, null);
    }

    public PagedLoader(Activity activity, PagedView pagedView, ViewController viewController,
            BatchLoader batchLoader, CommentRepository commentRepository, boolean fullscreen,
            Navigation navigation, boolean autoplay, VideoStats2Client.Feature feature,
            Analytics analytics, Analytics.VideoCategory category) {
        // The navigation mode: taps are counted under the category and open the watch page, so
        // navigation and analytics must not be null.
        this(activity, pagedView, viewController, batchLoader, commentRepository, null, navigation,
                autoplay, feature, analytics, category);
    }

    private PagedLoader(Activity activity, PagedView pagedView, ViewController viewController,
            BatchLoader batchLoader, CommentRepository commentRepository, LoadListener loadListener,
            Navigation navigation, boolean autoplay, VideoStats2Client.Feature feature,
            Analytics analytics, Analytics.VideoCategory category) {
        super(activity, pagedView, viewController, batchLoader, commentRepository);
        this.loadListener = loadListener;
        this.navigation = navigation;
        this.autoplay = autoplay;
        this.feature = feature;
        this.analytics = analytics;
        this.category = category;
        adapter = GridColumnsController.listenForItemClicks(pagedView, viewController, this);
    }

    @Override
    public void load(GDataRequest[] requests) {
        // Stored before super.load, so start can repeat exactly this load.
        this.requests = requests;
        stoppedWhileLoading = false;
        super.load(requests);
    }

    /** Loads again what stop interrupted. */
    public void start() {
        // Loads again only when stop cut a load short. A list that had finished, or had never
        // loaded, is left as it is.
        if (stoppedWhileLoading) {
            load(requests);
        }
    }

    /** Drops the page being loaded; start loads the list again. */
    public void stop() {
        // Must be read before release. For example, stop while LOADING followed by start reloads
        // the same requests, while stop after the page arrived makes start do nothing.
        stoppedWhileLoading = getState() == PagedView.State.LOADING;
        release();
    }

    @Override
    public void handlePage(GDataRequest request, Page page) {
        // The count hook runs before the base class handles the page, and gets the total the page
        // reports, not the number of items loaded.
        onVideoCountChanged(page.totalResults);
        super.handlePage(request, page);
    }

    @Override
    protected final void onResults(GDataRequest request, List items) {
        onPageLoaded(request, items);
    }

    /** Called with the videos a page added. */
    protected void onPageLoaded(GDataRequest request, List responseData) {
    }

    /** Called with the list's whole count, as each page tells it. */
    protected void onVideoCountChanged(int videoCount) {
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter listAdapter = parent != null ? parent.getAdapter() : adapter;
        // Positions past the end, and items that are not videos, are ignored.
        if (position >= listAdapter.getCount() || !(listAdapter.getItem(position) instanceof Video)) {
            return;
        }
        Video video = (Video) listAdapter.getItem(position);
        if (loadListener != null) {
            loadListener.playVideo(video, position);
        } else {
            // The tap is counted, under the category and the list position, before navigating.
            analytics.trackVideoClick(category, position);
            navigation.watchVideo(video.id, autoplay, feature);
        }
    }
}
