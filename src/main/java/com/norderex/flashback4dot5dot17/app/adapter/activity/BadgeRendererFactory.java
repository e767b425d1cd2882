package com.norderex.flashback4dot5dot17.app.adapter.activity;

import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.app.adapter.ItemBinder;
import com.norderex.flashback4dot5dot17.app.adapter.ItemRenderer;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public final class BadgeRendererFactory implements ItemRenderer {
  final boolean showLiveBadge;
  final boolean showAdBadge;
  final boolean showPromotedBadge;
  final boolean showRecommendedBadge;
  final boolean showUnusedBadge;
  final boolean showBadges;
  final boolean useDarkIcons;
  final Set visibleItems;
  final PrefetchCache prefetcher;
  private final WeakHashMap renderers;

  /**
   * The int argument is not read; the second boolean picks the dark icons. Badge flags are fixed,
   * with only the recommended badge on.
   */
  public BadgeRendererFactory(PrefetchCache prefetchCache, boolean showBadges, int maxItems, boolean useDarkIcons) {
    this.prefetcher = prefetchCache;
    this.showBadges = showBadges;
    this.useDarkIcons = useDarkIcons;
    Preconditions.checkArgument(true, "Omit this renderer all together instead of using it with no badges");
    showLiveBadge = false;
    showAdBadge = false;
    showPromotedBadge = false;
    showRecommendedBadge = true;
    showUnusedBadge = false;
    // The WeakHashMap serves as a weak set of view holders, so holders no longer referenced
    // elsewhere can be collected.
    this.renderers = new WeakHashMap();
    this.visibleItems = new HashSet();
  }

  /**
   * Items passed here are not stored.
   */
  @Override
  public final void setItems(Iterable items) {
  }

  @Override
  public final ItemBinder createViewHolder(View itemView, ViewGroup parent) {
    VideoBadges renderer = new VideoBadges(this, itemView);
    this.renderers.put(renderer, null);
    return renderer;
  }
}
