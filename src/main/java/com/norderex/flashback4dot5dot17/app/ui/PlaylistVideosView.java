/*
 * Builds and runs the watch-page panel that shows a playlist's videos in a grid, under a heading
 * and above a Load More button. A factory method chooses the layout ids. build then assembles the
 * renderers, a paged video outline, the grid outline, the button outline and the heading renderer,
 * and hands them to the superclass. Callers set the playlist with setPlaylistUri, which resets the
 * request and shows the loading or empty state. They then call requestPlaylistVideos to build and
 * load the request. Tapping a grid item records the click and starts playlist playback at that
 * item's position.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.adapter.CompositeRendererFactory;
import com.norderex.flashback4dot5dot17.app.adapter.ExpandableTextRenderer;
import com.norderex.flashback4dot5dot17.app.adapter.GridItemRenderer;
import com.norderex.flashback4dot5dot17.app.adapter.ItemClickListener;
import com.norderex.flashback4dot5dot17.app.adapter.PagedCommentsOutline;
import com.norderex.flashback4dot5dot17.app.adapter.ThumbnailRendererBase;
import com.norderex.flashback4dot5dot17.app.adapter.ThumbnailRendererFactory;
import com.norderex.flashback4dot5dot17.app.adapter.VideoItemRenderer;
import com.norderex.flashback4dot5dot17.app.adapter.VideoListOutline;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.IdOperations;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.outline.Outline;
import com.norderex.flashback4dot5dot17.core.outline.OutlineProvider;
import com.norderex.flashback4dot5dot17.core.utils.ConfigUtils;

/**
 * Implements ItemClickListener itself; the constructor registers this view on the grid outline, so
 * taps arrive in onItemClick.
 */
public final class PlaylistVideosView extends VideoSectionView
        implements ItemClickListener {
    /**
     * Records one video-click event per grid tap in onItemClick.
     */
    private final Analytics analytics;
    /**
     * Starts playlist playback from onItemClick with the playlistUri that is current at tap time.
     */
    private final Navigation navigation;

    /**
     * Instantiates a new PlaylistVideosView for landscape layout
     */
    public static PlaylistVideosView createLandscape(Activity activity,
            UriOperations uriOperations, GDataService gDataService,
            IdOperations idOperations, PrefetchCache prefetchCache,
            CommentRepository commentRepository, UserAuthorizer userAuthorizer,
            GDataRequestFactory requestFactory, Navigation nav,
            Analytics analytics, int pageSize, int maxResults,
            OutlineProvider itemProvider, OutlineProvider headingProvider,
            OutlineProvider videoListProvider) {
        // Differs from create only in the four layout resource ids, which are the _land variants
        // here.
        return build(activity, uriOperations, gDataService, idOperations,
                prefetchCache, commentRepository, userAuthorizer, requestFactory,
                nav, analytics, pageSize, maxResults, itemProvider,
                headingProvider, videoListProvider,
                R.layout.collapsible_panel_heading_land,
                R.layout.watch_playlist_video_item_tablet_land,
                R.layout.button_status_outline_land,
                R.layout.watch_section_separator_land);
    }

    /**
     * Instantiates a new PlaylistVideosView for portrait layout
     */
    public static PlaylistVideosView create(Activity activity,
            UriOperations uriOperations, GDataService gDataService,
            IdOperations idOperations, PrefetchCache prefetchCache,
            CommentRepository commentRepository, UserAuthorizer userAuthorizer,
            GDataRequestFactory requestFactory, Navigation nav,
            Analytics analytics, int pageSize, int maxResults,
            OutlineProvider itemProvider, OutlineProvider headingProvider,
            OutlineProvider videoListProvider) {
        // Same assembly as createLandscape, using the layouts without the _land suffix.
        return build(activity, uriOperations, gDataService, idOperations,
                prefetchCache, commentRepository, userAuthorizer, requestFactory,
                nav, analytics, pageSize, maxResults, itemProvider,
                headingProvider, videoListProvider,
                R.layout.collapsible_panel_heading,
                R.layout.watch_playlist_detailed_video_item,
                R.layout.button_status_outline,
                R.layout.watch_section_separator);
    }

    /**
     * Instantiates a new PlaylistVideosView
     */
    private static PlaylistVideosView build(Activity activity,
            UriOperations uriOperations, GDataService gDataService,
            IdOperations idOperations, PrefetchCache prefetchCache,
            CommentRepository commentRepository, UserAuthorizer userAuthorizer,
            GDataRequestFactory requestFactory, Navigation nav,
            Analytics analytics, int pageSize, int maxResults,
            OutlineProvider itemProvider, OutlineProvider headingProvider,
            OutlineProvider videoListProvider, int headerLayout,
            int itemLayout, int buttonLayout, int separatorLayout) {
        // The column count comes from an integer resource, so it can vary by device configuration
        // without code changes.
        int numCols = activity.getResources()
                .getInteger(R.integer.playlist_videos_columns);
        String headingText = activity.getResources()
                .getString(R.string.video_info_playlist_label_text);
        String buttonText = activity.getResources()
                .getString(R.string.load_more_label);
        // getDimensionPixelSize rounds to whole pixels and keeps any non-zero dimension at least
        // one pixel; the result is the grid spacing.
        int spacing = activity.getResources()
                .getDimensionPixelSize(R.dimen.watch_small_padding);

        // Instantiates renderers
        VideoItemRenderer videoItemRenderer = new VideoItemRenderer(activity);

        ThumbnailRendererBase videoThumbnailRenderer = ThumbnailRendererBase
                .create(activity, uriOperations,
                        ThumbnailRendererFactory.ThumbnailSize.SMALL, false);

        // Instantiates renderer collection
        GridItemRenderer gridItemRenderer = new GridItemRenderer(prefetchCache,
                ConfigUtils.getDisplayConfig(activity),
                2, false);
        // Combines the three renderers, added in this order, into one factory that the paged
        // outline below is given for its items.
        CompositeRendererFactory rendererFactory = new CompositeRendererFactory()
                .addFactory(videoItemRenderer)
                .addFactory(videoThumbnailRenderer)
                .addFactory(gridItemRenderer);

        // Create outlines
        PagedCommentsOutline videosOutline = new PagedCommentsOutline(activity,
                itemLayout, rendererFactory, gDataService.getPlaylistVideosSource(),
                commentRepository, pageSize, maxResults, pageSize,
                itemProvider);
        // Lays the paged outline out as a grid of numCols columns with spacing pixels between
        // items. The paged outline above gets pageSize again in the position where
        // RelatedVideosView passes prefetchCount.
        VideoListOutline contentOutline = new VideoListOutline(videosOutline,
                activity.getLayoutInflater(), videoListProvider, numCols, spacing);
        // The third argument is null here, while RelatedArtistsView passes its PagingAdapter in
        // that position; this button outline is later handed to the superclass.
        ButtonStatusOutline buttonStatusOutline = new ButtonStatusOutline(
                activity.getLayoutInflater(), buttonLayout, null, buttonText);
        // Groups the grid and the button into one body, which the heading renderer below receives.
        Outline bodyOutline = new Outline(contentOutline,
                buttonStatusOutline);
        // The heading uses the playlist label from string resources and heads the body outline.
        ExpandableTextRenderer textRenderer = new ExpandableTextRenderer(
                activity, headingProvider, headingText, headerLayout,
                bodyOutline);

        // Create and return view
        return new PlaylistVideosView(activity,
                userAuthorizer, requestFactory, analytics, nav, pageSize,
                contentOutline, bodyOutline, textRenderer,
                buttonStatusOutline, videosOutline, separatorLayout);
    }

    /**
     * Instantiates a new PlaylistVideosView
     */
    private PlaylistVideosView(Activity activity,
            UserAuthorizer userAuthorizer, GDataRequestFactory requestFactory,
            Analytics analytics, Navigation nav,
            int pageSize, VideoListOutline contentOutline,
            Outline bodyOutline, ExpandableTextRenderer textRenderer,
            ButtonStatusOutline buttonStatusOutline,
            PagedCommentsOutline videosOutline, int separatorLayout) {
        // Fields used below but not declared in this class, such as pagingOutline, factory,
        // buttonBinder, buttonStatus, activity and contentOutline, come from VideoSectionView.
        super(activity, userAuthorizer, requestFactory, pageSize, contentOutline,
                bodyOutline, textRenderer, buttonStatusOutline,
                videosOutline, separatorLayout);
        this.analytics = analytics;
        this.navigation = nav;
        // Sends taps on grid items to onItemClick below.
        contentOutline.setItemClickListener(this);
    }

    /**
     * Sets the playlist uri. Set to null to indicate an unpopulated playlist
     */
    public final void setPlaylistUri(Uri playlistUri) {
        this.playlistUri = playlistUri;
        // Drops any request built for the previous playlist; requestPlaylistVideos builds a fresh
        // one from the new URI.
        this.playlistRequest = null;
        // A non-null URI puts the list in its loading state until requestPlaylistVideos supplies a
        // request; null shows the empty state at once.
        if (this.playlistUri != null) {
            pagingOutline.startLoading();
        } else {
            pagingOutline.showEmpty();
        }
    }

    /**
     * Applies the four playlist-specific margin dimensions to the grid; getDimensionPixelOffset
     * truncates each one to whole pixels.
     */
    public final void applyExtraMargins() {
        Resources res = activity.getResources();
        contentOutline.setMargins(res.getDimensionPixelOffset(
                R.dimen.playlist_video_extra_margin_left),
                res.getDimensionPixelOffset(R.dimen.playlist_video_extra_margin_top),
                res.getDimensionPixelOffset(R.dimen.playlist_video_extra_margin_right),
                res.getDimensionPixelOffset(R.dimen.playlist_video_extra_margin_bottom));
    }

    /**
     * Makes playlist video request with previously specified playlist
     */
    public final void requestPlaylistVideos() {
        // Builds a new request on every call from the current URI, with pageSize items per page,
        // replacing any earlier request.
        if (playlistUri != null) {
            playlistRequest = factory.createPlaylistRequest(playlistUri,
                    pageSize);
        }

        // The request is null here when the URI is null: setPlaylistUri clears the request, and
        // only the branch above creates one.
        if (playlistRequest != null) {
            // Passes a single-element array; RelatedVideosView loads up to two requests through
            // the same call.
            pagingOutline.loadRequests(new GDataRequest[]{playlistRequest});
        } else {
            // With nothing to load, the list shows its empty state and the button status is bound
            // with false.
            pagingOutline.showEmpty();
            buttonBinder.bindStatus(buttonStatus, false);
        }
    }

    @Override
    public final void onItemClick(VideoListOutline parent, int position) {
        parent.getItem(position);
        // position is the grid index of the tapped item, reported under the playlist-videos
        // category.
        analytics.trackVideoClick(Analytics.VideoCategory.PlaylistVideos, position);
        // Playback starts at the tapped index within the whole playlist; for example, tapping the
        // third item (position 2) starts at index 2 of playlistUri.
        navigation.playPlaylist(playlistUri, position, false,
                VideoStats2Client.Feature.PLAYLISTS);
    }

    /**
     * Uri used to query playlist videos. Update with {@link
     * #setPlaylistUri(android.net.Uri) setPlaylistUri}.
     */
    private Uri playlistUri;

    /**
     * Playlist videos request
     */
    private GDataRequest playlistRequest;
}
