/*
 * Event feed adapter for HomeFeedLayer that swaps between the highlights grid and the
 * channel-store promo according to whether a response or no results arrived, dismisses the loading
 * overlay kept in the layer's registry, filters duplicate events through the layer's
 * DuplicateVideoFilter, and turns event clicks into video playback or channel navigation.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.app.Activity;
import android.view.View;

import com.norderex.flashback4dot5dot17.app.overlay.LoadingOverlay;
import com.norderex.flashback4dot5dot17.app.ui.EventFeedAdapter;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.Event;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;

import java.util.List;

/**
 * Extends {@link EventFeedAdapter} to handle the display of homepage
 * activity.
 */
final class HomeFeedAdapter extends EventFeedAdapter {
  final HomeFeedLayer layer;

  HomeFeedAdapter(HomeFeedLayer layer, Activity activity, PagedView pagedView,
      ViewController viewController, GDataService gDataService,
      CommentRepository commentRepository, boolean showIndexNumbers) {
    super(activity, pagedView, viewController, gDataService, commentRepository, true);
    this.layer = layer;
  }
  
  /**
   * Hides and releases the overlay, then removes it from the registry so repeated calls find
   * nothing.
   */
  private void clearOverlay() {
    LoadingOverlay overlay = (LoadingOverlay) layer.lookup.get(LoadingOverlay.class);
    if (overlay != null) {
      overlay.hide();
      overlay.release();
      layer.lookup.remove(LoadingOverlay.class);
    }
  }
  
  @Override
  protected final void onResponse(GDataRequest request, List items) {
    super.onResponse(request, items);
    // Undoes what showPromo did, and no promo is rebuilt on a configuration change.
    layer.promoRequested = false;
    if (layer.promoView != null) {
      layer.promoView.setVisibility(View.GONE);
    }
    layer.highlights.setVisibility(View.VISIBLE);
    clearOverlay();
  }

  @Override
  protected final void onNoResults() {
    super.onNoResults();
    // Must be set before showPromo, which returns without doing anything while it is false.
    layer.promoRequested = true;
    layer.showPromo();
    clearOverlay();
  }

  @Override
  public final boolean accept(Event event) {
    // The filter is shared with the layer and reset in its onCreate, so duplicates are judged
    // within one creation of the layer.
    return layer.duplicateFilter.acceptEvent(event);
  }

  @Override
  public final void onEventClicked(Event event, int index) {
    if (event.targetIsVideo()) {
      // Video events without a loaded target video are ignored: no analytics and no navigation.
      if (event.targetVideo != null) {
        layer.analytics.trackVideoClick(Analytics.VideoCategory.HomeFeed, index);
        // Default for actions the switch doesn't list: e.g. an uploaded video gets
        // GUIDE_RIVER_ACTIVITY_UPLOAD, while any other unlisted action keeps GUIDE_RIVER_ACTIVITY.
        VideoStats2Client.Feature feature = VideoStats2Client.Feature.GUIDE_RIVER_ACTIVITY;

          switch (event.action) {
            case VIDEO_UPLOADED:
              feature = VideoStats2Client.Feature.GUIDE_RIVER_ACTIVITY_UPLOAD;
              break;
            case VIDEO_RECOMMENDED:
              feature = VideoStats2Client.Feature.GUIDE_RIVER_RECOMMENDED;
              break;
          }
        layer.navigation.watchVideo(event.target, false, feature);
      }
    } else {
      layer.navigation.openChannel(event.target);
    }
  }
}
