/*
 * Lists a standard feed in a grid with a time filter spinner above it. The constructor builds the
 * views, the column controller and a BaseListView over the service's standard feed source.
 * onCreate sets up the filter picker with the current filter and loads. Each filter choice stores
 * the new filter and loads again, so every load uses the feed and the latest filter. A tap on a
 * row opens that video.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.adapter.ListAdapterFactory;
import com.norderex.flashback4dot5dot17.app.ui.FeedFilterPicker;
import com.norderex.flashback4dot5dot17.app.ui.FilterSelectionListener;
import com.norderex.flashback4dot5dot17.app.ui.GridColumnsController;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.ui.BaseListView;
import com.norderex.flashback4dot5dot17.core.ui.PagedListView;

/**
 * A standard feed's videos (top rated, most viewed and the others) within a time filter; picking
 * another filter reloads them.
 */
public final class StandardFeedLayer extends GridFeedLayer<GDataRequestFactory.StandardFeed>
        implements FilterSelectionListener, AdapterView.OnItemClickListener {
    private final GDataService gdataService;
    private final Spinner filterView;
    /**
     * The starting filter, handed to the filter picker in onCreate; onFilterSelected replaces it.
     */
    private GDataRequestFactory.TimeFilter timeFilter = GDataRequestFactory.TimeFilter.TODAY;

    public StandardFeedLayer(YouTubeActivity activity, GDataRequestFactory.StandardFeed feed) {
        super(activity, feed, FeedFilterPicker.standardFeeds, FeedFilterPicker.standardFeedLabels);
        YouTubeApplication application = (YouTubeApplication) activity.getApplication();
        gdataService = application.getGDataService();
        ViewGroup container = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.standard_feed_layer, (ViewGroup) getContentView());
        filterView = (Spinner) container.findViewById(R.id.time_filter);
        PagedListView listView = (PagedListView) container.findViewById(R.id.standard_feed);
        listView.setEmptyText(R.string.no_videos_in_feed);
        columnsController = GridColumnsController.create(activity, ListAdapterFactory.createFeedVideoAdapter(
                activity, gdataService, application.getUriOperations(), application.getIdOperations(),
                application.getNetworkStatus(), application.getPrefetchCache()));
        // The layer itself handles taps, so onItemClick below gets the controller's position.
        columnsController.setOnItemClickListener(this);
        // The empty braces make an anonymous subclass of BaseListView that adds nothing to it.
        list = new BaseListView(activity, listView, columnsController, gdataService.getStandardFeedSource(),
                application.getCommentRepository()) {
        };
    }

    @Override
    public void onCreate(Bundle savedState) {
        FeedFilterPicker.create(activity, this, timeFilter, filterView, 0);
        load();
    }

    @Override
    public void onFilterSelected(Enum filter) {
        timeFilter = (GDataRequestFactory.TimeFilter) filter;
        load();
    }

    private void load() {
        // Built fresh on each load, so the request carries the filter chosen last. For example,
        // picking another filter after TODAY sends the same feed with the new filter.
        list.load(new GDataRequest[] {
                gdataService.getRequestFactory().getStandardFeedRequest(feed, timeFilter)});
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the column controller's items, and the item there is taken as a
        // Video.
        Video video = (Video) columnsController.getItem(position);
        // Every tap passes false and the GUIDE_RIVER_RECOMMENDED feature, whichever feed is shown.
        activity.getNavigation().watchVideo(video.id, false,
                VideoStats2Client.Feature.GUIDE_RIVER_RECOMMENDED);
    }
}
