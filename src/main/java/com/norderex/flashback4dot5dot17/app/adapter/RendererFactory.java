/*
 * Base for renderers that only create per-row binders and ignore the item list.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * A renderer that only makes binders; the items the adapter hands it are not kept.
 */
public abstract class RendererFactory implements ItemRenderer {

    @Override
    public abstract ItemBinder createViewHolder(View view, ViewGroup parent);

    /**
     * Empty: binders get each item at bind time instead.
     */
    @Override
    public void setItems(Iterable items) {
    }
}
