/*
 * Builds the adapter for the activity feed. It puts the video part of each row (text fields,
 * thumbnail, badges) into one composite renderer group and the feed part (channel avatar, event)
 * into a second group. Both groups are joined in a PairedBinderFactory, which a
 * HeaderFooterAdapter drives with the feed event item layout. Every call builds a new set of
 * factories, so adapters share none of them.
 */
package com.norderex.flashback4dot5dot17.app.adapter.activity;

import android.app.Activity;
import android.content.Context;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.adapter.CompositeRendererFactory;
import com.norderex.flashback4dot5dot17.app.adapter.HeaderFooterAdapter;
import com.norderex.flashback4dot5dot17.core.client.IdOperations;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.utils.ConfigUtils;
import com.norderex.flashback4dot5dot17.core.utils.NetworkStatus;
import com.norderex.flashback4dot5dot17.core.utils.Util;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.app.ui.AdTrackingPinger;

public final class FeedAdapterFactory {

  public static HeaderFooterAdapter createFeedAdapter(Context context, UriOperations imageClient,
      IdOperations playlistClient, Activity uiContext, AdTrackingPinger pinger,
      NetworkStatus networkStatus, PrefetchCache prefetcher) {

    // Every renderer added to this group receives the row's video object, which PairedBinder
    // extracts from the item.
    CompositeRendererFactory videoRenderers = new CompositeRendererFactory();
    VideoItemBinderFactory videoFactory = new VideoItemBinderFactory(context);
    // The typeface must be set before any view holder exists, because VideoItemBinder applies it
    // only in its constructor.
    videoFactory.setTypeface(Util.getTypeface(context));
    videoRenderers.addFactory(videoFactory);
    // Passing true makes VideoThumbnailFactory.loadUri send each URI straight to imageClient
    // instead of through the base loader.
    videoRenderers.addFactory(VideoThumbnailFactory.create(context, imageClient, networkStatus,
            true));
    BadgeRendererFactory badgeFactory = new BadgeRendererFactory(prefetcher,
        ConfigUtils.getBadgeConfig(context), 8, false);
    videoRenderers.addFactory(badgeFactory);

    // Renderers in this group receive an android.util.Pair of the activity and its channel rather
    // than the video.
    CompositeRendererFactory feedRenderers = new CompositeRendererFactory();
    feedRenderers.addFactory(new ChannelAvatarRenderer(context, imageClient));
    feedRenderers.addFactory(
        new EventRendererFactory(context.getResources(), uiContext, pinger));

    // Both groups create their view holders over the same inflated item view.
    PairedBinderFactory factory =
        new PairedBinderFactory(videoRenderers, feedRenderers);
    return new HeaderFooterAdapter(context, R.layout.the_feed_event_item, factory);
  }

}
