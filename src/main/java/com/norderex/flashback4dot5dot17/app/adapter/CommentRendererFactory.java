/*
 * Builds comment item binders that share one Resources object, taken from the context when the
 * factory is made, so each binder can format comment dates without its own context.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class CommentRendererFactory extends RendererFactory {
    /**
     * Read by each CommentViewHolder when it formats a comment's publishedDate.
     */
    final Resources resources;

    public CommentRendererFactory(Context ctx) {
        this.resources = ctx.getResources();
    }

    @Override
    public final ItemBinder createViewHolder(View itemView, ViewGroup parentView) {
        // The item view is null-checked here, before the holder looks up its child views.
        return new CommentViewHolder(this, Preconditions.checkNotNull(itemView, "view cannot be null"));
    }
}
