/*
 * Binds grid video rows so that each row's title view is capped at a fixed line count, set once
 * when the row's holder is made.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;

/**
 * Fits a video item into a grid cell: the title takes at most titleLines lines.
 */
public final class GridItemRenderer extends RendererFactory {
    private final int titleLines;

    public GridItemRenderer(PrefetchCache prefetchCache, boolean hd, int titleLines, boolean unused) {
        this.titleLines = titleLines;
    }

    @Override
    public ItemBinder createViewHolder(View view, ViewGroup parent) {
        final TextView title = (TextView) view.findViewById(R.id.title);
        title.setMaxLines(titleLines);
        return new ItemBinder() {
            @Override
            public View bindView(int index, Object item) {
                // Binding sets nothing: the cap from creation holds for every item the row later
                // shows, and the title view is returned as is.
                return title;
            }
        };
    }
}
