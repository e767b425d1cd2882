package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.content.res.Resources;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.adapter.AddCommentOutline;
import com.norderex.flashback4dot5dot17.app.adapter.ArtistTracksDataSource;
import com.norderex.flashback4dot5dot17.app.adapter.ExpandableTextRenderer;
import com.norderex.flashback4dot5dot17.app.adapter.HeaderFooterAdapter;
import com.norderex.flashback4dot5dot17.app.adapter.PagingAdapter;
import com.norderex.flashback4dot5dot17.app.adapter.VideoListOutline;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.outline.Outline;
import com.norderex.flashback4dot5dot17.core.outline.OutlineProvider;
import com.norderex.flashback4dot5dot17.core.outline.PagingOutline;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.async.RequestHandle;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.MusicVideo;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Panel listing an artist's tracks. It has a collapsible heading over a body (paged video grid
 * plus a load-more/status row), then a separator. Track data arrives through onTracksLoaded. The
 * matching videos are then fetched in one batch and joined by video id in
 * ArtistTracksLoadCallback.
 */
public final class ArtistTracksPanel extends Outline implements ContentListener {
    String artistName;
    private String excludedTrackName;
    final HeaderFooterAdapter pairListAdapter;
    private final ExpandableTextRenderer headingOutline;
    private final PagingAdapter pagingAdapter;
    private final VideoListOutline videoListOutline;
    final ButtonStatusOutline buttonStatusOutline;
    private final Outline bodyOutline;
    final Activity activity;
    private final BatchLoader batchLoader;
    /**
     * MusicVideo values keyed by video id, in the order the tracks arrived.
     * ArtistTracksLoadCallback walks this map to build the list, so this order is the display
     * order.
     */
    final LinkedHashMap videosById;
    private RequestHandle currentRequest;
    private final AsyncCallback loadCallback;
    private final String noVideosMessage;

    /**
     * create an artist tracks panel with the landscape layouts
     * 
     * @param activity the activity
     * @param provider the provider for the data source
     * @param gdataClient the gdata client
     * @param navigator video navigator
     * @param analytics reporter
     * @param pageSize the first paging value
     * @param pageStep the second paging value
     * @param pagesToDisplay the third paging value
     * @param headingProvider provider for the heading
     * @param videoListProvider provider for video list
     * @return the new panel
     */
    public static ArtistTracksPanel createLandscape(final Activity activity,
            UriOperations provider,
            GDataService gdataClient,
            Navigation navigator,
            Analytics analytics,
            int pageSize,
            int pageStep,
            int pagesToDisplay,
            OutlineProvider headingProvider,
            OutlineProvider videoListProvider) {
        // Same as create, but with the landscape layouts.
        return createPanel(activity,
                provider,
                gdataClient,
                navigator,
                analytics,
                pageSize,
                pageStep,
                pagesToDisplay,
                headingProvider,
                videoListProvider,
                R.layout.collapsible_panel_heading_land,
                R.layout.related_video_item_tablet_land,
                R.layout.button_status_outline_land,
                R.layout.watch_section_separator_land);
    }

    /**
     * create an artist tracks panel with the default layouts
     * 
     * @param activity the activity
     * @param provider the provider for the data source
     * @param gdataClient the gdata client
     * @param navigator video navigator
     * @param analytics reporter
     * @param pageSize the first paging value
     * @param pageStep the second paging value
     * @param pagesToDisplay the third paging value
     * @param headingProvider provider for the heading
     * @param videoListProvider provider for video list
     * @return the new panel
     */
    public static ArtistTracksPanel create(final Activity activity,
            UriOperations provider,
            GDataService gdataClient,
            Navigation navigator,
            Analytics analytics,
            int pageSize,
            int pageStep,
            int pagesToDisplay,
            OutlineProvider headingProvider,
            OutlineProvider videoListProvider) {

        return createPanel(activity,
                provider,
                gdataClient,
                navigator,
                analytics,
                pageSize,
                pageStep,
                pagesToDisplay,
                headingProvider,
                videoListProvider,
                R.layout.collapsible_panel_heading,
                R.layout.artist_track_detailed_video_item,
                R.layout.button_status_outline,
                R.layout.watch_section_separator);
    }

    /**
     * create an artist tracks panel with the given layouts
     * 
     * @param activity the activity
     * @param provider the provider for the data source
     * @param gdataClient the gdata client
     * @param videoNavigator video navigator
     * @param analytics reporter
     * @param pageSize the first paging value
     * @param pageStep the second paging value
     * @param pagesToDisplay the third paging value
     * @param headingProvider provider for the heading
     * @param videoListProvider provider for video list
     * @param headingLayout heading layout to use
     * @param relatedVideoItem relatedVideoItem layout to use
     * @param buttonStatusLayout the buttonStatusLayout to use
     * @param separatorLayout the layout of the separator
     * @return the new panel
     */
    private static ArtistTracksPanel createPanel(final Activity activity,
            UriOperations provider,
            GDataService gdataClient,
            Navigation videoNavigator,
            Analytics analytics,
            int pageSize,
            int pageStep,
            int pagesToDisplay,
            OutlineProvider headingProvider,
            OutlineProvider videoListProvider,
            int headingLayout,
            int relatedVideoItem,
            int buttonStatusLayout,
            int separatorLayout) {

        // Column count and spacing come from resources, so they can differ per device
        // configuration.
        final int videoListColumns = activity.getResources().getInteger(R.integer.artist_tracks_columns);
        final int interColumnSpacing = activity.getResources().getDimensionPixelSize(
                R.dimen.video_list_item_spacing);
        final String loadMoreText = activity.getResources().getString(R.string.load_more_label);

        // Chain: data source, header/footer adapter, paging adapter, paging outline, grid. The
        // click handler below reads items from the unpaged adapter.
        ArtistTracksDataSource pairListDataSource = new ArtistTracksDataSource(activity, provider);
        HeaderFooterAdapter adapter =
                new HeaderFooterAdapter(activity, relatedVideoItem, pairListDataSource);

        PagingAdapter pagingAdapter = new PagingAdapter(adapter, pageSize, pageStep, pagesToDisplay);
        PagingOutline pagingOutline = new PagingOutline(pagingAdapter, true);
        VideoListOutline videoListOutline =
                new VideoListOutline(pagingOutline, activity.getLayoutInflater(),
                        videoListProvider, videoListColumns, interColumnSpacing);

        videoListOutline.setItemClickListener(new ArtistTrackClickHandler(adapter, analytics, videoNavigator));
        ButtonStatusOutline buttonStatusOutline =
                new ButtonStatusOutline(activity.getLayoutInflater(), buttonStatusLayout, pagingAdapter,
                        loadMoreText);

        // setup body
        Outline bodyOutline = new Outline(videoListOutline, buttonStatusOutline);

        ExpandableTextRenderer headingOutline = new ExpandableTextRenderer(activity,
                headingProvider, headingLayout, bodyOutline);

        return new ArtistTracksPanel(activity, gdataClient, pagingAdapter, videoListOutline,
                headingOutline,
                bodyOutline, buttonStatusOutline, separatorLayout);
    }

    private ArtistTracksPanel(Activity activity, GDataService gdataClient,
            PagingAdapter pagingAdapter, VideoListOutline videoListOutline,
            ExpandableTextRenderer headingOutline, Outline bodyOutline,
            ButtonStatusOutline buttonStatusOutline, int separatorLayout) {
        // The third child is the separator shown below the panel, inflated from separatorLayout.
        super(headingOutline, bodyOutline, AddCommentOutline.fromLayout(activity.getLayoutInflater(),
                separatorLayout));

        this.headingOutline = Preconditions.checkNotNull(headingOutline,
                "headingOutline cannot be null");
        this.pagingAdapter = Preconditions.checkNotNull(pagingAdapter,
                "pagingAdapter cannot be null");
        this.videoListOutline = Preconditions.checkNotNull(videoListOutline,
                "videoListOutline cannot be null");
        // Taken back from the paging adapter rather than passed in, so it is always the adapter
        // being paged. The cast relies on createPanel wrapping a HeaderFooterAdapter.
        this.pairListAdapter = (HeaderFooterAdapter) pagingAdapter.getWrappedAdapter();
        this.buttonStatusOutline = Preconditions.checkNotNull(buttonStatusOutline,
                "buttonStatusOutline cannot be null");
        // The panel receives the status row's load-more and retry events (onLoadMore, onRefresh).
        this.buttonStatusOutline.setListener(this);
        this.bodyOutline = Preconditions.checkNotNull(bodyOutline, "bodyOutline cannot be null");
        this.activity = Preconditions.checkNotNull(activity, "activity cannot be null");
        // Only the batch loader is kept from the client.
        Preconditions.checkNotNull(gdataClient, "gdataClient cannot be null");
        this.batchLoader = gdataClient.getVideosByIdSource();
        this.videosById = new LinkedHashMap();
        // Results are delivered through AsyncCallbacks.forActivity for this activity.
        this.loadCallback = AsyncCallbacks.forActivity(activity, new ArtistTracksLoadCallback(this));
        this.noVideosMessage = activity.getString(R.string.no_videos_found);
    }

    /**
     * Replaces the whole list. The adapter and map are cleared first, so tracks from an earlier
     * call never mix with new ones. An empty list shows the "no videos" message and sends no
     * request.
     */
    public final void onTracksLoaded(List tracks) {
        this.pairListAdapter.clear();

        this.videosById.clear();
        if (tracks.isEmpty()) {
            this.buttonStatusOutline.showMessage(this.noVideosMessage, false);
        } else {
            Iterator iterator = tracks.iterator();
            while (iterator.hasNext()) {
                MusicVideo video = (MusicVideo) iterator.next();
                // Drops the track named by setExcludedTrackName. equals is called on trackName, so
                // a null trackName throws. A repeated videoId keeps the later MusicVideo at the
                // first one's position. For example, ids A, B, A give order A, B, with A holding
                // the third track.
                if (!video.trackName.equals(this.excludedTrackName)) {
                    this.videosById.put(video.videoId, video);
                }
            }

            // Loading is shown before the request so the status row is never stale while waiting.
            this.buttonStatusOutline.showLoading();

            this.requestVideos();
        }
    }

    @Override
    public final void onLoadMore() {
        // Reveals one more page. Once no pages remain, the load-more row is hidden. notifyChanged
        // lets the outline redraw with the added rows.
        this.pagingAdapter.showNextPage();
        if (!this.pagingAdapter.hasMorePages()) {
            this.buttonStatusOutline.setVisible(false);
        }

        this.notifyChanged();
    }

    @Override
    public final void onRefresh() {
        // Retry re-requests the same ids still held in videosById.
        this.buttonStatusOutline.showLoading();
        this.requestVideos();
    }

    private void requestVideos() {
        // Any request still running is cancelled, so only the latest handle is live for
        // loadCallback.
        if (this.currentRequest != null) {
            this.currentRequest.cancel();
            this.currentRequest = null;
        }

        // Copies the ids, so clearing videosById in a later onTracksLoaded does not alter the list
        // handed to the loader.
        LinkedList videoIds = new LinkedList(this.videosById.keySet());
        this.currentRequest = RequestHandle.create(this.loadCallback);
        this.batchLoader.load(videoIds, this.currentRequest);
    }

    public final void setLoading(boolean loading) {
        this.bodyOutline.setLoading(loading);
    }

    /**
     * Margins come from resources and are applied only when this is called.
     */
    public final void applyMargins() {
        Resources resources = this.activity.getResources();
        this.videoListOutline.setMargins(
                resources.getDimensionPixelOffset(R.dimen.watch_activity_artist_track_margin_left),
                resources.getDimensionPixelOffset(R.dimen.watch_activity_artist_track_margin_top),
                resources.getDimensionPixelOffset(R.dimen.watch_activity_artist_track_margin_right),
                resources.getDimensionPixelOffset(R.dimen.watch_activity_artist_track_margin_bottom));
    }

    @Override
    public final boolean onItemSelected(int index) {
        return false;
    }

    /**
     * Takes effect only at the next onTracksLoaded, so it must be set before the tracks arrive.
     */
    public final void setExcludedTrackName(String excludedTrackName) {
        this.excludedTrackName = excludedTrackName;
    }

    /**
     * artistName is also used in ArtistTracksLoadCallback's error message.
     */
    public final void setArtistName(String artistName) {
        this.artistName = artistName;
        this.headingOutline.setText(this.activity.getString(R.string.artist_tracks, artistName));
    }
}
