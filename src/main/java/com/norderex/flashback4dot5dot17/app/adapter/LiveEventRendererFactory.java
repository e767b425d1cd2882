/*
 * Adapts live events to a video renderer factory. setItems passes on each event's video, in order,
 * and each created LiveEventRenderer binds that video through a binder from the same factory. The
 * context held here supplies the badge's text appearance.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.core.model.LiveEvent;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

import java.util.LinkedList;
import java.util.List;

public final class LiveEventRendererFactory extends RendererFactory {
    /**
     * Used by LiveEventRenderer to apply the LiveText style.
     */
    final Context context;
    final ItemRenderer videoRendererFactory;

    public LiveEventRendererFactory(Context ctx, ItemRenderer videoRendererFactory) {
        this.context = Preconditions.checkNotNull(ctx, "context cannot be null");
        this.videoRendererFactory = Preconditions.checkNotNull(videoRendererFactory, "videoRendererFactory cannot be null");
    }

    @Override
    public final void setItems(Iterable items) {
        List videos = new LinkedList();
        // Each element must be a LiveEvent; the cast fails on the first one that is not.
        for (LiveEvent event : (Iterable<LiveEvent>) items) {
            videos.add(event.video);
        }
        this.videoRendererFactory.setItems(videos);
    }

    @Override
    public final ItemBinder createViewHolder(View itemView, ViewGroup parentView) {
        return new LiveEventRenderer(this, itemView, parentView);
    }
}
