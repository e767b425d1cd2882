/*
 * Builds the list adapter for each screen by chaining renderer factories into a
 * CompositeRendererFactory in a fixed order, then handing the result and a row layout to an
 * adapter. Each method chooses which parts a row gets: title, info, owner avatar, a thumbnail of a
 * given size, a contextual menu, and prefetching through PrefetchRenderer with its own integer and
 * boolean arguments. The event, live-event and upload adapters nest one composite inside another
 * renderer, so the outer renderer is the one the adapter sees.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.app.Activity;
import android.content.Context;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.app.ui.ContextualMenu;
import com.norderex.flashback4dot5dot17.app.ui.SubscriptionOperations;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.IdOperations;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.utils.ConfigUtils;
import com.norderex.flashback4dot5dot17.core.utils.NetworkStatus;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;
import com.norderex.flashback4dot5dot17.core.utils.Util;

public final class ListAdapterFactory {

    /**
     * Full feed row: info, owner avatar, a title told the device thumbnail width, a thumbnail
     * renderer given NetworkStatus, and prefetch, added to the composite in that order.
     */
    public static HeaderFooterAdapter createFeedVideoAdapter(Context context, GDataService gdataService, UriOperations uriOperations, IdOperations idOperations, NetworkStatus networkStatus, PrefetchCache prefetchCache) {
        VideoInfoRenderer videoInfoRenderer = new VideoInfoRenderer(context);
        VideoTitleRenderer videoTitleRenderer = new VideoTitleRenderer(context);
        videoTitleRenderer.setThumbnailWidth(Util.getThumbnailWidth(context));
        ThumbnailRendererBase thumbnailRenderer = ThumbnailRendererBase.create(context, uriOperations, networkStatus, true);
        // Feed rows pass 8 and false to PrefetchRenderer along with the configured prefetch size;
        // the detailed adapter passes 15 and true, the compact playlist builder 2 and false.
        PrefetchRenderer prefetchRenderer = new PrefetchRenderer(prefetchCache, ConfigUtils.getPrefetchSize(context), 8, false);
        VideoOwnerRenderer videoOwnerRenderer = new VideoOwnerRenderer(context, gdataService, uriOperations);
        CompositeRendererFactory compositeRendererFactory = (new CompositeRendererFactory()).addFactory(videoInfoRenderer).addFactory(videoOwnerRenderer).addFactory(videoTitleRenderer).addFactory(thumbnailRenderer).addFactory(prefetchRenderer);
        return new HeaderFooterAdapter(context, R.layout.the_feed_video_item, compositeRendererFactory);
    }

    /**
     * Rejects a null cache up front, then builds title, small thumbnail and prefetch parts for the
     * detailed_video_item layout.
     */
    public static HeaderFooterAdapter createDetailedVideoAdapter(Context context, UriOperations uriOperations, IdOperations idOperations, PrefetchCache prefetchCache) {
        Preconditions.checkNotNull(prefetchCache, "prefetchStore cannot be null");
        VideoTitleRenderer videoTitleRenderer = new VideoTitleRenderer(context);
        ThumbnailRendererBase videoThumbnailRenderer = ThumbnailRendererBase.create(context, uriOperations, ThumbnailRendererFactory.ThumbnailSize.SMALL, false);
        PrefetchRenderer prefetchRenderer = new PrefetchRenderer(prefetchCache, ConfigUtils.getPrefetchSize(context), 15, true);
        CompositeRendererFactory compositeRendererFactory = (new CompositeRendererFactory()).addFactory(videoTitleRenderer).addFactory(videoThumbnailRenderer).addFactory(prefetchRenderer);
        return new HeaderFooterAdapter(context, R.layout.detailed_video_item, compositeRendererFactory);
    }

    /**
     * Rejects a null cache, then delegates to the shared compact builder with
     * R.layout.playlist_video_item.
     */
    public static HeaderFooterAdapter createPlaylistVideoAdapter(Context context, UriOperations uriOperations, IdOperations idOperations, PrefetchCache prefetchCache, ContextualMenu contextualMenu, int layoutId) {
        Preconditions.checkNotNull(prefetchCache, "prefetchStore cannot be null");
        return createCompactPlaylistAdapter(context, uriOperations, idOperations, prefetchCache, contextualMenu, R.layout.playlist_video_item);
    }

    /**
     * The same compact rows, but with the caller's layout id and a null prefetch cache.
     */
    public static HeaderFooterAdapter createPlaylistAdapterWithoutPrefetch(Context context, UriOperations uriOperations, IdOperations idOperations, ContextualMenu contextualMenu, int layoutId) {
        return createCompactPlaylistAdapter(context, uriOperations, idOperations, null, contextualMenu, layoutId);
    }

    /**
     * Shared builder for compact playlist rows: title, small thumbnail, video menu, then prefetch,
     * using layoutId. The cache may be null here.
     */
    private static HeaderFooterAdapter createCompactPlaylistAdapter(Context context, UriOperations uriOperations, IdOperations idOperations, PrefetchCache prefetchCache, ContextualMenu contextualMenu, int layoutId) {
        VideoTitleRenderer videoTitleRenderer = new VideoTitleRenderer(context);
        // This thumbnail renderer is built with a fixed SMALL size and false instead of
        // NetworkStatus, as in the detailed and upload adapters.
        ThumbnailRendererBase thumbnailRenderer = ThumbnailRendererBase.create(context, uriOperations, ThumbnailRendererFactory.ThumbnailSize.SMALL, false);
        VideoMenuRendererFactory videoMenuRendererFactory = new VideoMenuRendererFactory(contextualMenu);
        PrefetchRenderer prefetchRenderer = new PrefetchRenderer(prefetchCache, ConfigUtils.getPrefetchSize(context), 2, false);
        CompositeRendererFactory compositeRendererFactory = (new CompositeRendererFactory()).addFactory(videoTitleRenderer).addFactory(thumbnailRenderer).addFactory(videoMenuRendererFactory).addFactory(prefetchRenderer);
        return new HeaderFooterAdapter(context, layoutId, compositeRendererFactory);
    }

    /**
     * Channel rows need only one renderer, so DetailedChannelRenderer goes straight to the adapter
     * without a composite.
     */
    public static HeaderFooterAdapter createDetailedChannelAdapter(Context context, GDataService gdataService, UriOperations uriOperations) {
        return new HeaderFooterAdapter(context, R.layout.detailed_channel_item, new DetailedChannelRenderer(context, gdataService, uriOperations));
    }

    public static ChannelStoreAdapter createChannelStoreAdapter(Context context, Analytics analytics, GDataService gdataService, UserAuthorizer userAuthorizer, YouTubeApplication youTubeApplication, Navigation navigation, CommentRepository commentRepository, UriOperations uriOperations, SubscriptionOperations subscriptionOperations, Activity activity) {
        // Store rows combine a channel avatar with the store item factory; that factory is also
        // passed to ChannelStoreAdapter on its own, so the adapter holds a direct reference
        // besides reaching it through the composite.
        ChannelAvatarRenderer channelAvatarRenderer = new ChannelAvatarRenderer(context, R.id.channel_avatar, uriOperations);
        ChannelStoreItemRendererFactory storeItemRendererFactory = new ChannelStoreItemRendererFactory(context, analytics, gdataService, userAuthorizer, youTubeApplication, navigation, commentRepository, subscriptionOperations, activity);
        CompositeRendererFactory storeCompositeRendererFactory = (new CompositeRendererFactory()).addFactory(channelAvatarRenderer).addFactory(storeItemRendererFactory);
        return new ChannelStoreAdapter(context, R.layout.channel_store_item, storeCompositeRendererFactory, storeItemRendererFactory);
    }

    /**
     * Two levels: the video parts (title, network-aware thumbnail, prefetch) are wrapped by
     * EventRendererFactory along with the app resources, and that sits beside EventItemRenderer,
     * which supplies the event's avatar or the fixed recommendation bitmap.
     */
    public static HeaderFooterAdapter createFeedEventAdapter(Context context, GDataService gdataService, UriOperations uriOperations, IdOperations idOperations, NetworkStatus networkStatus, PrefetchCache prefetchCache) {
        VideoTitleRenderer videoTitleRenderer = new VideoTitleRenderer(context);
        videoTitleRenderer.setThumbnailWidth(Util.getThumbnailWidth(context));
        ThumbnailRendererBase videoThumbnailRenderer = ThumbnailRendererBase.create(context, uriOperations, networkStatus, true);
        PrefetchRenderer prefetchRenderer = new PrefetchRenderer(prefetchCache, ConfigUtils.getPrefetchSize(context), 8, false);
        CompositeRendererFactory videoCompositeRendererFactory = (new CompositeRendererFactory()).addFactory(videoTitleRenderer).addFactory(videoThumbnailRenderer).addFactory(prefetchRenderer);
        EventRendererFactory eventRendererFactory = new EventRendererFactory(context.getResources(), videoCompositeRendererFactory);
        EventItemRenderer eventItemRenderer = new EventItemRenderer(context, gdataService, uriOperations);
        CompositeRendererFactory eventCompositeRendererFactory = (new CompositeRendererFactory()).addFactory(eventRendererFactory).addFactory(eventItemRenderer);
        return new HeaderFooterAdapter(context, R.layout.the_feed_event_item, eventCompositeRendererFactory);
    }

    /**
     * Same layout as createFeedVideoAdapter but with no prefetch, and an OwnerFallbackThumbnailRenderer
     * for thumbnails. The whole composite is wrapped in LiveEventRendererFactory, which becomes
     * the adapter's only renderer.
     */
    public static HeaderFooterAdapter createCompactFeedVideoAdapter(Context context, GDataService gdataService, UriOperations uriOperations, NetworkStatus networkStatus) {
        VideoInfoRenderer videoInfoRenderer = new VideoInfoRenderer(context);
        VideoTitleRenderer videoTitleRenderer = new VideoTitleRenderer(context);
        videoTitleRenderer.setThumbnailWidth(Util.getThumbnailWidth(context));
        // Thumbnails come from OwnerFallbackThumbnailRenderer, which is also given GDataService;
        // unlike the full feed adapter, no PrefetchRenderer is added.
        OwnerFallbackThumbnailRenderer thumbnailRendererFactory = OwnerFallbackThumbnailRenderer.create(context, uriOperations, networkStatus, gdataService);
        VideoOwnerFeedRenderer videoOwnerFeedRenderer = new VideoOwnerFeedRenderer(context, gdataService, uriOperations);
        CompositeRendererFactory compositeRendererFactory = (new CompositeRendererFactory()).addFactory(videoInfoRenderer).addFactory(videoOwnerFeedRenderer).addFactory(videoTitleRenderer).addFactory(thumbnailRendererFactory);
        LiveEventRendererFactory liveEventRendererFactory = new LiveEventRendererFactory(context, compositeRendererFactory);
        return new HeaderFooterAdapter(context, R.layout.the_feed_video_item, liveEventRendererFactory);
    }

    /**
     * Full playlist row: PlaylistItemRenderer writes the title and the playlist thumbnail is
     * LARGE, in default_playlist_item.
     */
    public static HeaderFooterAdapter createDefaultPlaylistAdapter(Context context, UriOperations uriOperations) {
        PlaylistItemRenderer playlistItemRenderer = new PlaylistItemRenderer(context);
        PlaylistThumbnailRenderer playlistThumbnailRenderer = PlaylistThumbnailRenderer.create(context, uriOperations, ThumbnailRendererFactory.ThumbnailSize.LARGE);
        CompositeRendererFactory compositeRendererFactory = (new CompositeRendererFactory()).addFactory(playlistItemRenderer).addFactory(playlistThumbnailRenderer);
        return new HeaderFooterAdapter(context, R.layout.default_playlist_item, compositeRendererFactory);
    }

    /**
     * Same layout as the default playlist adapter, but with a SMALL thumbnail,
     * SimplePlaylistItemRenderer for the title and a contextual menu as a third part.
     */
    public static HeaderFooterAdapter createSmallPlaylistAdapter(Context context, UriOperations uriOperations, ContextualMenu contextualMenu) {
        SimplePlaylistItemRenderer simplePlaylistItemRenderer = new SimplePlaylistItemRenderer(context);
        PlaylistThumbnailRenderer playlistThumbnailRenderer = PlaylistThumbnailRenderer.create(context, uriOperations, ThumbnailRendererFactory.ThumbnailSize.SMALL);
        ContextualMenuRendererFactory contextualMenuRendererFactory = new ContextualMenuRendererFactory(contextualMenu);
        CompositeRendererFactory compositeRendererFactory = (new CompositeRendererFactory()).addFactory(simplePlaylistItemRenderer).addFactory(playlistThumbnailRenderer).addFactory(contextualMenuRendererFactory);
        return new HeaderFooterAdapter(context, R.layout.default_playlist_item, compositeRendererFactory);
    }

    /**
     * The two menus stay apart: contextualMenu goes to the video part's VideoMenuRendererFactory,
     * uploadContextualMenu to UploadMenuRenderer, and UploadRenderer receives both the video
     * composite and the upload menu renderer.
     */
    public static UploadAdapter createUploadItemAdapter(Context context, UriOperations uriOperations, IdOperations idOperations, PrefetchCache prefetchCache, ContextualMenu contextualMenu, ContextualMenu uploadContextualMenu) {
        VideoTitleRenderer videoTitleRenderer = new VideoTitleRenderer(context);
        ThumbnailRendererBase videoThumbnailRenderer = ThumbnailRendererBase.create(context, uriOperations, ThumbnailRendererFactory.ThumbnailSize.SMALL, false);
        VideoMenuRendererFactory videoMenuRendererFactory = new VideoMenuRendererFactory(contextualMenu);
        CompositeRendererFactory videoCompositeRendererFactory = (new CompositeRendererFactory()).addFactory(videoTitleRenderer).addFactory(videoThumbnailRenderer).addFactory(videoMenuRendererFactory);
        UploadMenuRenderer uploadMenuRenderer = new UploadMenuRenderer(context, uploadContextualMenu);
        UploadRenderer uploadRenderer = new UploadRenderer(videoCompositeRendererFactory, uploadMenuRenderer);
        return new UploadAdapter(context, R.layout.upload_item, uploadRenderer);
    }
}
