/*
 * Builds and runs the watch-page panel that lists videos related to the current video, optionally
 * preceded by the featured playlist of its branding. build assembles the renderers, a paged
 * outline fed by the related-videos source, the grid with its click listener, the Load More button
 * and the heading, and hands them to the superclass. Loading starts with setVideo, which clears
 * both requests and shows the loading or empty state. Next comes onBrandingLoaded, which builds
 * the featured playlist request and, when the video has a related URI, authorizes through
 * RelatedVideosRequestCallback. requestRelatedVideos then loads whichever requests exist.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.content.res.Resources;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.adapter.CompositeRendererFactory;
import com.norderex.flashback4dot5dot17.app.adapter.ExpandableTextRenderer;
import com.norderex.flashback4dot5dot17.app.adapter.GridItemRenderer;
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
import com.norderex.flashback4dot5dot17.core.model.Branding;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.outline.Outline;
import com.norderex.flashback4dot5dot17.core.outline.OutlineProvider;
import com.norderex.flashback4dot5dot17.core.utils.ConfigUtils;

/**
 * View displaying the videos related to the current video and the featured
 * playlist of its branding, if any.
 */
public final class RelatedVideosView extends VideoSectionView {
    /**
     * Instantiates a new RelatedVideosView for landscape layout
     * @param analytics Object for tracking events.
     */
    public static RelatedVideosView createLandscape(Activity activity,
            UriOperations uriOperations, GDataService gDataService,
            IdOperations idOperations, PrefetchCache prefetchCache,
            CommentRepository commentRepository, UserAuthorizer userAuthorizer,
            GDataRequestFactory requestFactory, Navigation nav,
            Analytics analytics, int pageSize, int maxResults,
            int prefetchCount, OutlineProvider itemProvider,
            OutlineProvider headingProvider, OutlineProvider videoListProvider) {
        // Landscape-named layouts; only these four layout ids differ from create.
        return build(activity, uriOperations, gDataService, idOperations,
                prefetchCache, commentRepository, userAuthorizer, requestFactory,
                nav, analytics, pageSize, maxResults, prefetchCount,
                itemProvider, headingProvider, videoListProvider,
                R.layout.collapsible_panel_heading_land,
                R.layout.related_video_item_tablet_land,
                R.layout.button_status_outline_land,
                R.layout.watch_section_separator_land);

    }

    /**
     * Instantiates a new RelatedVideosView for portrait layout
     * @param analytics Object for tracking events.
     */
    public static RelatedVideosView create(Activity activity,
            UriOperations uriOperations, GDataService gDataService,
            IdOperations idOperations, PrefetchCache prefetchCache,
            CommentRepository commentRepository, UserAuthorizer userAuthorizer,
            GDataRequestFactory requestFactory, Navigation nav,
            Analytics analytics, int pageSize, int maxResults,
            int prefetchCount, OutlineProvider itemProvider,
            OutlineProvider headingProvider, OutlineProvider videoListProvider) {
        // Layouts without the _land suffix; everything else matches createLandscape.
        return build(activity, uriOperations, gDataService, idOperations,
                prefetchCache, commentRepository, userAuthorizer, requestFactory,
                nav, analytics, pageSize, maxResults, prefetchCount,
                itemProvider, headingProvider, videoListProvider,
                R.layout.collapsible_panel_heading,
                R.layout.watch_related_detailed_video_item,
                R.layout.button_status_outline,
                R.layout.watch_section_separator);
    }

    /**
     * Instantiates a new RelatedVideosView
     * @param analytics Object for tracking events.
     */
    private static RelatedVideosView build(Activity activity,
            UriOperations uriOperations, GDataService gDataService,
            IdOperations idOperations, PrefetchCache prefetchCache,
            CommentRepository commentRepository, UserAuthorizer userAuthorizer,
            GDataRequestFactory requestFactory, Navigation nav,
            Analytics analytics, int pageSize, int maxResults,
            int prefetchCount, OutlineProvider itemProvider,
            OutlineProvider headingProvider, OutlineProvider videoListProvider,
            int headerLayout, int itemLayout, int buttonLayout,
            int separatorLayout) {
        // Get values from resource
        int numCols = activity.getResources()
                .getInteger(R.integer.related_videos_columns);
        // Both the heading label and the button label come from string resources.
        String headingText = activity.getResources()
                .getString(R.string.video_info_related_label_text);
        String buttonText = activity.getResources()
                .getString(R.string.load_more_label);
        // Grid spacing in whole pixels; getDimensionPixelSize rounds and keeps any non-zero size
        // at least one pixel.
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
        // Uses the same three renderers, in the same order, as PlaylistVideosView.
        CompositeRendererFactory rendererFactory = new CompositeRendererFactory()
                .addFactory(videoItemRenderer)
                .addFactory(videoThumbnailRenderer)
                .addFactory(gridItemRenderer);

        // Create outlines
        PagedCommentsOutline videosOutline = new PagedCommentsOutline(activity,
                itemLayout, rendererFactory, gDataService.getRelatedVideosSource(),
                commentRepository, pageSize, maxResults, prefetchCount,
                itemProvider);
        // Lays the paged outline out as a grid of numCols columns, separated by spacing pixels.
        VideoListOutline contentOutline = new VideoListOutline(videosOutline,
                activity.getLayoutInflater(), videoListProvider, numCols, spacing);
        // A separate listener object handles taps here, so this view keeps no analytics or
        // navigation fields of its own.
        contentOutline.setItemClickListener(
                new RelatedVideoClickListener(analytics, nav));
        // The third argument is null, as in PlaylistVideosView; this button outline is handed to
        // the superclass together with the paging outline.
        ButtonStatusOutline buttonStatusOutline = new ButtonStatusOutline(
                activity.getLayoutInflater(), buttonLayout, null, buttonText);
        // The body holds the grid and then the button, and the heading renderer below receives it.
        Outline bodyOutline = new Outline(contentOutline,
                buttonStatusOutline);
        ExpandableTextRenderer textRenderer = new ExpandableTextRenderer(
                activity, headingProvider, headingText, headerLayout,
                bodyOutline);

        // Create and return view
        return new RelatedVideosView(activity,
                userAuthorizer, requestFactory, pageSize, contentOutline,
                bodyOutline, textRenderer, buttonStatusOutline,
                videosOutline, separatorLayout);
    }

    /**
     * Instantiates a new RelatedVideosView
     */
    private RelatedVideosView(Activity activity,
            UserAuthorizer userAuthorizer, GDataRequestFactory requestFactory,
            int pageSize, VideoListOutline contentOutline,
            Outline bodyOutline, ExpandableTextRenderer textRenderer,
            ButtonStatusOutline buttonStatusOutline,
            PagedCommentsOutline videosOutline, int separatorLayout) {
        // Only forwards to VideoSectionView; video, pagingOutline, factory, authorizer, pageSize
        // and the other fields used below but not declared here come from there.
        super(activity, userAuthorizer, requestFactory, pageSize, contentOutline,
                bodyOutline, textRenderer, buttonStatusOutline,
                videosOutline, separatorLayout);
    }

    /**
     * Sets the video. Set to null to indicate an unpopulated video
     */
    public final void setVideo(Video video) {
        this.video = video;
        // Both requests are cleared so that requests built for the previous video are not reused;
        // onBrandingLoaded builds new ones.
        this.featuredPlaylistRequest = null;
        this.relatedRequest = null;
        // A non-null video shows the loading state until requests are loaded; null shows the empty
        // state.
        if (video != null) {
            pagingOutline.startLoading();
        } else {
            pagingOutline.showEmpty();
        }
    }

    /**
     * Applies the related-video margin dimensions to the grid; getDimensionPixelOffset truncates
     * each one to whole pixels.
     */
    public final void applyExtraMargins() {
        Resources res = activity.getResources();
        contentOutline.setMargins(res.getDimensionPixelOffset(
                R.dimen.related_video_extra_margin_left),
                res.getDimensionPixelOffset(R.dimen.related_video_extra_margin_top),
                res.getDimensionPixelOffset(R.dimen.related_video_extra_margin_right),
                res.getDimensionPixelOffset(R.dimen.related_video_extra_margin_bottom));
    }

    /**
     * Meant to follow setVideo, since it reads the video set there and fills the request fields
     * setVideo cleared.
     */
    public final void onBrandingLoaded(Branding branding) {
        // Null branding, or branding without a featured playlist id, leaves
        // featuredPlaylistRequest unchanged, which is null after setVideo.
        if (branding != null && branding.featuredPlaylistId != null) {
            this.featuredPlaylistRequest = factory
                    .createFeaturedPlaylistRequest(branding.featuredPlaylistId,
                            pageSize);
        }
        // The related request is built inside the authorization callback, which then calls
        // requestRelatedVideos itself. Without a related URI no authorization is done, and loading
        // proceeds with only the featured playlist, if there is one.
        if (video != null && video.relatedUri != null) {
            authorizer.authorize(new RelatedVideosRequestCallback(this));
        } else {
            requestRelatedVideos();
        }
    }

    /**
     * Loads the featured playlist and related video requests that are
     * available, or shows the empty state if there are none.
     */
    final void requestRelatedVideos() {
        // When both exist, the featured playlist goes before the related videos. Example: a
        // branding with a featured playlist and a signed-out user lead onNotAuthenticated to set a
        // plain related request, so this branch loads [featured, related].
        if (relatedRequest != null && featuredPlaylistRequest != null) {
            pagingOutline.loadRequests(
                    new GDataRequest[]{featuredPlaylistRequest, relatedRequest});
        } else if (relatedRequest != null) {
            pagingOutline.loadRequests(new GDataRequest[]{relatedRequest});
        } else if (featuredPlaylistRequest != null) {
            pagingOutline.loadRequests(
                    new GDataRequest[]{featuredPlaylistRequest});
        } else {
            // Neither request exists, for example a null video with no featured playlist: the list
            // shows its empty state and the button status is bound with false.
            pagingOutline.showEmpty();
            buttonBinder.bindStatus(buttonStatus, false);
        }
    }

    /**
     * Related videos request
     */
    GDataRequest relatedRequest;

    /**
     * Featured playlist request, if the branding has a featured playlist
     */
    private GDataRequest featuredPlaylistRequest;

}
