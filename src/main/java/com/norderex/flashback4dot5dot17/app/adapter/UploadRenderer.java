/*
 * Adapts upload rows to the plain video binders. It unwraps each UploadEntry to its Video and lets
 * a CompositeRenderer bind the video views and the menu over the same row view.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.app.ui.UploadEntry;

import java.util.Arrays;

/**
 * An upload row: the video renderers, then the upload menu, all bound to the video of the row's
 * UploadEntry.
 */
public final class UploadRenderer implements ItemRenderer {
    private final ItemRenderer videoRenderer;
    private final UploadMenuRenderer menuRenderer;

    public UploadRenderer(ItemRenderer videoRenderer, UploadMenuRenderer menuRenderer) {
        this.videoRenderer = videoRenderer;
        this.menuRenderer = menuRenderer;
    }

    @Override
    public final void setItems(Iterable items) {
        // Only the video renderer is given the items; the menu renderer gets its video directly
        // from each bind.
        videoRenderer.setItems(items);
    }

    @Override
    public final ItemBinder createViewHolder(View view, ViewGroup parent) {
        // Both holders are made over the same row view, so each looks up its own child views in
        // it; the list order is video binder first, menu binder second.
        final ItemBinder row = new CompositeRenderer(view, Arrays.asList(videoRenderer.createViewHolder(view, parent), menuRenderer.createViewHolder(view, parent)));
        return new ItemBinder() {
            @Override
            public View bindView(int position, Object item) {
                // The binders below cast their item to Video, so the UploadEntry must be unwrapped
                // here; passing the entry itself would fail their cast.
                return row.bindView(position, ((UploadEntry) item).video);
            }
        };
    }
}
