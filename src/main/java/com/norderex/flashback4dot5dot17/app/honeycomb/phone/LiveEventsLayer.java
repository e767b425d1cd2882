/*
 * Builds a grid page of one live feed's events. The constructor inflates the shared feed layout
 * into the layer's content view and wraps a compact video adapter in a column controller. It
 * passes both to a click listener that keeps only events whose video is playable. onCreate then
 * has that listener load the single request the request factory builds for the feed, so the
 * constructor must have set list before onCreate runs.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.adapter.ListAdapterFactory;
import com.norderex.flashback4dot5dot17.app.ui.FeedFilterPicker;
import com.norderex.flashback4dot5dot17.app.ui.GridColumnsController;
import com.norderex.flashback4dot5dot17.app.ui.LiveEventItemClickListener;
import com.norderex.flashback4dot5dot17.app.ui.PlayableVideoFilter;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.model.LiveEvent;
import com.norderex.flashback4dot5dot17.core.ui.PagedListView;

/**
 * The live events of a live feed (featured, live now, upcoming, recently broadcast); a tap plays
 * the event's video.
 */
public final class LiveEventsLayer extends GridFeedLayer<GDataRequestFactory.LiveFeed> {
    private final GDataService gdataService;

    public LiveEventsLayer(YouTubeActivity activity, GDataRequestFactory.LiveFeed feed) {
        // The live feed list and its labels go to GridFeedLayer with the chosen feed.
        super(activity, feed, FeedFilterPicker.liveFeeds, FeedFilterPicker.liveFeedLabels);
        YouTubeApplication application = (YouTubeApplication) activity.getApplication();
        gdataService = application.getGDataService();
        // Because inflate is given the content view as its root, the layout is attached to that
        // view and the root is returned. That is why the result is a ViewGroup that holds the
        // list.
        ViewGroup container = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.the_feed_layer, (ViewGroup) getContentView());
        PagedListView listView = (PagedListView) container.findViewById(R.id.highlights);
        listView.setEmptyText(R.string.no_live_events);
        // The column controller owns the adapter, and the click listener below gets that
        // controller together with the list view.
        columnsController = GridColumnsController.create(activity,
                ListAdapterFactory.createCompactFeedVideoAdapter(activity, gdataService,
                        application.getUriOperations(), application.getNetworkStatus()));
        // Only events whose video can be played are listed.
        list = new LiveEventItemClickListener(activity, listView, columnsController, gdataService,
                application.getCommentRepository(), activity.getNavigation(),
                item -> PlayableVideoFilter.isPlayable(((LiveEvent) item).video));
    }

    @Override
    public void onCreate(Bundle savedState) {
        // One request is sent: the chosen feed's, as built by the service's request factory.
        list.load(new GDataRequest[] {gdataService.getRequestFactory().getLiveFeedRequest(feed)});
    }
}
