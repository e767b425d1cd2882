/*
 * Creates playlist menu binders that all share the one ContextualMenu given at construction, which
 * each binder reaches through this factory.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.app.ui.ContextualMenu;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class ContextualMenuRendererFactory extends RendererFactory {
    final ContextualMenu contextualMenu;

    public ContextualMenuRendererFactory(ContextualMenu contextualMenu) {
        this.contextualMenu = Preconditions.checkNotNull(contextualMenu, "contextualMenu cannot be null");
    }

    @Override
    public final ItemBinder createViewHolder(View itemView, ViewGroup parentView) {
        // The item view is passed on unchecked; the binder inflates its menu anchor from it.
        return new PlaylistMenuRenderer(this, itemView);
    }
}
