/*
 * Sets a video's title in the typeface from Util.getTypeface, and its duration when the layout has
 * a duration view. The typeface and an optional width limit are applied once per row when the
 * holder is made; each bind only sets text.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.Util;

/**
 * Writes a video's title, in the feed typeface, and its duration. With a thumbnail width set, the
 * title is kept no wider than the thumbnail.
 */
public final class VideoTitleRenderer extends RendererFactory {
    private final Typeface typeface;
    /**
     * Stays 0 until set; only a positive width limits the title.
     */
    private int thumbnailWidth;

    public VideoTitleRenderer(Context context) {
        typeface = Util.getTypeface(context);
    }

    /**
     * Applies only to holders made after the call, since createViewHolder reads the width once per
     * row.
     */
    public final void setThumbnailWidth(int width) {
        thumbnailWidth = width;
    }

    @Override
    public final ItemBinder createViewHolder(View view, ViewGroup parent) {
        final TextView title = (TextView) view.findViewById(R.id.title);
        final TextView duration = (TextView) view.findViewById(R.id.duration);
        // The typeface and max width go on when the holder is made, not on each bind, so they hold
        // for every video the row later shows.
        title.setTypeface(typeface);
        // A width of 0 or less leaves the title's maximum width as it is.
        if (thumbnailWidth > 0) {
            title.setMaxWidth(thumbnailWidth);
        }
        return new ItemBinder() {
            @Override
            public View bindView(int index, Object item) {
                Video video = (Video) item;
                title.setText(video.title);
                // Rows without a duration view show the title alone.
                if (duration != null) {
                    duration.setText(Util.formatDuration(video.duration));
                }
                return title;
            }
        };
    }
}
