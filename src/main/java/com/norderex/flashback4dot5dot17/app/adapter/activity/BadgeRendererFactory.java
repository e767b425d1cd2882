/*
 * Creates VideoBadges holders for list items and keeps the badge settings they read: which badges
 * to show, whether to use dark icons, a set of music video IDs and the prefetch cache. Each holder
 * is registered in a weak-keyed map, so the factory keeps references to live holders without
 * keeping them from garbage collection.
 */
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
  final boolean show3dBadge;
  final boolean showHdBadge;
  final boolean showPromotedBadge;
  final boolean showPrefetchedBadge;
  final boolean showMusicBadge;
  final boolean showBadges;
  final boolean useDarkIcons;
  /**
   * Video IDs treated as music videos; the set starts empty here.
   */
  final Set musicVideoIds;
  final PrefetchCache prefetcher;
  /**
   * Used as a weak set, with holders as keys and null values; an entry disappears once its holder
   * is no longer referenced elsewhere.
   */
  private final WeakHashMap renderers;

  /**
   * The int argument is not read; the second boolean picks the dark icons. Badge flags are fixed,
   * with only the prefetched badge on.
   */
  public BadgeRendererFactory(PrefetchCache prefetchCache, boolean showBadges, int maxItems, boolean useDarkIcons) {
    this.prefetcher = prefetchCache;
    this.showBadges = showBadges;
    this.useDarkIcons = useDarkIcons;
    Preconditions.checkArgument(true, "Omit this renderer all together instead of using it with no badges");
    show3dBadge = false;
    showHdBadge = false;
    showPromotedBadge = false;
    showPrefetchedBadge = true;
    showMusicBadge = false;
    this.renderers = new WeakHashMap();
    this.musicVideoIds = new HashSet();
  }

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
