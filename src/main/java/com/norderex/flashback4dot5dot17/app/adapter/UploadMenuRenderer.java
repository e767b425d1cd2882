/*
 * Each row's holder finds the menu anchor once, and each bind points the one shared ContextualMenu
 * at that anchor for the row's video. It also labels the anchor for accessibility with the video's
 * title.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.ui.ContextualMenu;
import com.norderex.flashback4dot5dot17.core.model.Video;

/**
 * Binds an upload row's own menu, at upload_menu_anchor, to the row's video.
 */
public final class UploadMenuRenderer extends RendererFactory {
    private final Context context;
    private final ContextualMenu contextualMenu;

    public UploadMenuRenderer(Context context, ContextualMenu contextualMenu) {
        this.context = context;
        this.contextualMenu = contextualMenu;
    }

    @Override
    public final ItemBinder createViewHolder(View view, ViewGroup parent) {
        // This runs once per row when the holder is made, and every later bind reuses the view;
        // the row layout must contain upload_menu_anchor or the bind fails on a null anchor.
        final View anchor = view.findViewById(R.id.upload_menu_anchor);
        return new ItemBinder() {
            @Override
            public View bindView(int index, Object item) {
                Video video = (Video) item;
                // One ContextualMenu, the one given to the constructor, serves every row this
                // renderer makes; each bind passes it this row's anchor and the row's current
                // video.
                contextualMenu.bind(anchor, video);
                // The description names the video's title, so a screen reader says which video the
                // menu acts on.
                anchor.setContentDescription(context.getString(R.string.accessibility_video_contextual_menu, video.title));
                return anchor;
            }
        };
    }
}
