/*
 * Binds video rows that show the title, the formatted duration and one line built from the upload
 * age and the view count. The display mode is read when a view holder is made, not on each bind,
 * and it sets how many lines the title may take.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.DateFormatter;
import com.norderex.flashback4dot5dot17.core.utils.Util;

/**
 * A channel's video rows: title, duration, and the age and views line. In portrait the title
 * takes two lines, in landscape one.
 */
public final class ChannelRenderer extends RendererFactory {
    private final Context context;
    /**
     * Portrait until setDisplayMode is called, so titles get two lines by default.
     */
    private int displayMode = Configuration.ORIENTATION_PORTRAIT;

    public ChannelRenderer(Context context) {
        this.context = context;
    }

    /** One of Configuration.ORIENTATION_*. */
    public void setDisplayMode(int displayMode) {
        // Affects only view holders made after this call, because the title's line limit is set in
        // createViewHolder.
        this.displayMode = displayMode;
    }

    @Override
    public ItemBinder createViewHolder(View view, ViewGroup parent) {
        final TextView title = (TextView) view.findViewById(R.id.title);
        final TextView duration = (TextView) view.findViewById(R.id.duration);
        final TextView details = (TextView) view.findViewById(R.id.details);
        title.setMaxLines(displayMode == Configuration.ORIENTATION_LANDSCAPE ? 1 : 2);
        return new ItemBinder() {
            @Override
            public View bindView(int index, Object item) {
                Video video = (Video) item;
                title.setText(video.title);
                duration.setText(Util.formatDuration(video.duration));
                // formatAge can return null, which is shown as an empty age rather than the text
                // "null".
                String age = DateFormatter.formatAge(video.uploadedDate, context.getResources());
                // Fills the age_and_views string with the age text and the raw view count.
                details.setText(context.getString(R.string.age_and_views, age == null ? "" : age, video.viewCount));
                return title;
            }
        };
    }
}
