/*
 * Binds a live-event row by passing its video to a nested video binder. If that video is live, it
 * then replaces the duration text with a live badge in the LiveText style. Lookups are scoped to
 * the feed video item child view, and the nested binder comes from the factory's video renderer
 * factory and shares that view.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.model.LiveEvent;

final class LiveEventRenderer implements ItemBinder {
    final LiveEventRendererFactory parent;
    private final ItemBinder renderer;
    private final View view;
    private final TextView durationView;

    LiveEventRenderer(LiveEventRendererFactory parent, View view, ViewGroup parentView) {
        this.parent = parent;
        this.view = view.findViewById(R.id.the_feed_video_item);
        this.durationView = (TextView) this.view.findViewById(R.id.duration);
        this.renderer = parent.videoRendererFactory.createViewHolder(this.view, parentView);
    }

    @Override
    public final View bindView(int position, Object item) {
        LiveEvent event = (LiveEvent) item;
        // Runs first, so the badge written below is the last value in the duration view.
        this.renderer.bindView(position, event.video);
        // For a video that is not live, the duration view keeps whatever the video binder wrote.
        if (event.video.isLive()) {
            // Show a live badge in place of the duration
            this.durationView.setText(R.string.live_badge_text);
            this.durationView.setTextAppearance(this.parent.context, R.style.LiveText);
        }
        return this.view;
    }
}
