/*
 * Decides per row whether the prefetched badge shows. The badge view is found and given its
 * drawable once, when the row's holder is made, and each bind only flips its visibility.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.core.model.Video;

/**
 * Shows the prefetched badge on rows whose video the prefetch cache holds. Only the first
 * maxItems rows can carry it; a null cache or showBadge false shows none.
 */
public final class PrefetchRenderer extends RendererFactory {
    private final PrefetchCache prefetchCache;
    private final boolean showBadge;
    private final int maxItems;
    private final int badgeId;

    /**
     * useDarkIcons picks the dark badge, for light rows.
     */
    public PrefetchRenderer(PrefetchCache prefetchCache, boolean showBadge, int maxItems, boolean useDarkIcons) {
        this.prefetchCache = prefetchCache;
        this.showBadge = showBadge;
        this.maxItems = maxItems;
        // The drawable is fixed per renderer, so every row shares one badge image.
        this.badgeId = useDarkIcons ? R.drawable.ic_preload_done_dark : R.drawable.ic_preload_done_light;
    }

    @Override
    public final ItemBinder createViewHolder(View view, ViewGroup parent) {
        final ImageView badge = (ImageView) view.findViewById(R.id.badge_prefetched);
        badge.setImageResource(badgeId);
        return new ItemBinder() {
            @Override
            public View bindView(int index, Object item) {
                // The cheap checks run first: the cache is asked, and the item cast to Video, only
                // for rows within maxItems when a cache exists; for example, maxItems 3 allows
                // rows 0 to 2.
                boolean prefetched = showBadge && prefetchCache != null && index < maxItems
                        && prefetchCache.isPrefetched(((Video) item).id);
                badge.setVisibility(prefetched ? View.VISIBLE : View.GONE);
                return badge;
            }
        };
    }
}
