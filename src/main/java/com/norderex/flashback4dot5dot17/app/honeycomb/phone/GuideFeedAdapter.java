/*
 * Activity feed adapter for GuideFeedLayer that switches the layer between its highlights grid and
 * its channel-store promo depending on whether a load returned results, and dismisses any loading
 * overlay held in the layer's object registry once either outcome arrives.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.app.Activity;
import android.view.View;

import com.norderex.flashback4dot5dot17.app.overlay.LoadingOverlay;
import com.norderex.flashback4dot5dot17.app.ui.ActivityFeedAdapter;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;
import com.norderex.flashback4dot5dot17.datalib.apiary.ApiRequests;

/**
 * Extends {@link ActivityFeedAdapter} to handle the display of homepage
 * activity.
 */
final class GuideFeedAdapter extends ActivityFeedAdapter {
  final GuideFeedLayer layer;

  GuideFeedAdapter(GuideFeedLayer layer, Activity activity, PagedView pagedView,
      ViewController viewController, CommentRepository commentRepository,
      ApiRequests apiRequests, int elementsPerPage) {
    super(activity, pagedView, viewController, commentRepository, apiRequests, elementsPerPage);
    this.layer = layer;
  }
  
  /**
   * Looks the overlay up by class in the shared registry; after hiding and releasing it, removing
   * the entry makes later calls find nothing and do nothing.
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
  protected final void onResults() {
    super.onResults();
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
    // Set before showPromo, which does nothing unless the flag is true; it also makes a later
    // configuration change rebuild the promo.
    layer.promoRequested = true;
    layer.showPromo();
    clearOverlay();
  }
}
