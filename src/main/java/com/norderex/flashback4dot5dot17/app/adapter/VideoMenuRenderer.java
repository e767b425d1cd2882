/*
 * Binds the contextual menu anchor of a video row, using an anchor already in the layout or, if
 * none is found, one inflated from a stub. Each bind hands the video to the shared ContextualMenu,
 * makes the anchor clickable and enabled, and sets an accessibility description that includes the
 * video title. setVisible hides or shows the anchor.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;
import android.view.ViewStub;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.model.Video;

public final class VideoMenuRenderer implements ItemBinder {
    final VideoMenuRendererFactory factory;

    private final View anchor;

    public VideoMenuRenderer(VideoMenuRendererFactory factory, View view) {
        this.factory = factory;
        View anchorView = view.findViewById(R.id.contextual_menu_anchor);
        // A layout may hold the anchor directly or only as a stub; the stub is inflated only when
        // no direct anchor is found.
        if (anchorView == null) {
            anchorView = ((ViewStub) view.findViewById(R.id.contextual_menu_anchor_stub)).inflate();
        }
        this.anchor = anchorView;
    }

    @Override
    public final View bindView(int position, Object item) {
        return bindVideo((Video) item);
    }

    public final View bindVideo(Video video) {
        this.factory.contextualMenu.bind(this.anchor, video);
        this.anchor.setClickable(true);
        this.anchor.setEnabled(true);
        // Rebuilt on every bind, so the description names the current video.
        this.anchor.setContentDescription(this.anchor.getContext().getString(R.string.accessibility_video_contextual_menu, video.title));
        return this.anchor;
    }

    public final void setVisible(boolean visible) {
        // GONE takes the anchor out of the layout rather than leaving blank space.
        this.anchor.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
