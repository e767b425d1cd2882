/*
 * Binds a video's title, and its author and duration when the row layout has those views, into
 * views found once per row. The bind returns the title view.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.Util;

/**
 * Writes a watch-page video item's title, owner and duration.
 */
public final class VideoItemRenderer extends RendererFactory {
    public VideoItemRenderer(Activity activity) {
    }

    @Override
    public ItemBinder createViewHolder(View view, ViewGroup parent) {
        // The title view is required, since bind sets it without a check; author and duration may
        // be missing from the layout and are then skipped.
        final TextView title = (TextView) view.findViewById(R.id.title);
        final TextView author = (TextView) view.findViewById(R.id.author);
        final TextView duration = (TextView) view.findViewById(R.id.duration);
        return new ItemBinder() {
            @Override
            public View bindView(int index, Object item) {
                Video video = (Video) item;
                title.setText(video.title);
                if (author != null) {
                    // Uses the display name when present, otherwise the raw owner.
                    author.setText(video.ownerDisplayName != null ? video.ownerDisplayName : video.owner);
                }
                if (duration != null) {
                    // Util.formatDuration turns the video's duration into its text.
                    duration.setText(Util.formatDuration(video.duration));
                }
                // The title view is the binder's result view.
                return title;
            }
        };
    }
}
