/*
 * Binds one item through a list of child binders, in list order, and returns the shared item view;
 * the views the children return are ignored.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;

import java.util.List;

final class CompositeRenderer implements ItemBinder {
    private final View view;

    /**
     * Raw list whose elements are cast to ItemBinder when bound.
     */
    private final List renderers;

    public CompositeRenderer(View view, List renderers) {
        this.view = view;
        this.renderers = renderers;
    }

    @Override
    public final View bindView(int position, Object item) {
        for (ItemBinder renderer : (List<ItemBinder>) this.renderers) {
            renderer.bindView(position, item);
        }
        return this.view;
    }
}
