/*
 * Wraps a video renderer factory so feed events can reuse video rendering. setItems maps each
 * event to its target video, in the same order, before handing that list to the wrapped factory.
 * Each created EventRenderer asks the wrapped factory for a nested video binder, and the Resources
 * held here supply the event strings and the padding.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.core.model.Event;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

import java.util.LinkedList;
import java.util.List;

public final class EventRendererFactory extends RendererFactory {
    final Resources resources;
    final ItemRenderer videoRendererFactory;

    public EventRendererFactory(Resources res, ItemRenderer videoRendererFactory) {
        this.resources = Preconditions.checkNotNull(res, "res cannot be null");
        this.videoRendererFactory = Preconditions.checkNotNull(videoRendererFactory, "videoRendererFactory cannot be null");
    }

    @Override
    public final void setItems(Iterable items) {
        // Keeps event order, so index i of this list is the video of event i.
        List videos = new LinkedList();
        for (Event event : (Iterable<Event>) items) {
            videos.add(event.targetVideo);
        }
        this.videoRendererFactory.setItems(videos);
    }

    @Override
    public final ItemBinder createViewHolder(View itemView, ViewGroup parentView) {
        return new EventRenderer(this, itemView, parentView);
    }
}
