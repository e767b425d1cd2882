/*
 * Combines several renderer factories behind one ItemRenderer. setItems passes the same items to
 * each added factory, and createViewHolder asks each factory for a binder on the same item view
 * and wraps them in a CompositeRenderer. Factories run in the order they were added; with none
 * added, the composite binds nothing and returns the view unchanged.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

import java.util.LinkedList;
import java.util.List;

public final class CompositeRendererFactory implements ItemRenderer {
    private final List factories = new LinkedList();

    /**
     * Returns this so calls can be chained; null is rejected before the list changes.
     */
    public final CompositeRendererFactory addFactory(ItemRenderer factory) {
        Preconditions.checkNotNull(factory, "rendererFactory cannot be null");
        this.factories.add(factory);
        return this;
    }

    @Override
    public final void setItems(Iterable items) {
        for (ItemRenderer factory : (List<ItemRenderer>) this.factories) {
            factory.setItems(items);
        }
    }

    @Override
    public final ItemBinder createViewHolder(View itemView, ViewGroup parentView) {
        // One binder per factory, in the same order, all over the same itemView, so each child
        // fills its own part of one row.
        List renderers = new LinkedList();
        for (ItemRenderer factory : (List<ItemRenderer>) this.factories) {
            renderers.add(factory.createViewHolder(itemView, parentView));
        }
        return new CompositeRenderer(itemView, renderers);
    }
}
