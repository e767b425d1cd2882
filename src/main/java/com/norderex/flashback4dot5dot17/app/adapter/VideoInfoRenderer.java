/*
 * Finds the author and details text views once per row, then fills them from each bound Video. It
 * uses the owner's name, a formatted age from DateFormatter and the view count, all read through
 * the Resources taken from the constructor's context.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.DateFormatter;

/**
 * Writes who owns a video into author, and how old it is and how often it was viewed into
 * details.
 */
public final class VideoInfoRenderer extends RendererFactory {
    private final Resources resources;

    public VideoInfoRenderer(Context context) {
        resources = context.getResources();
    }

    @Override
    public final ItemBinder createViewHolder(View view, ViewGroup parent) {
        // Both views are found once when the holder is made; every bind writes into these same
        // views.
        final TextView author = (TextView) view.findViewById(R.id.author);
        final TextView details = (TextView) view.findViewById(R.id.details);
        return new ItemBinder() {
            @Override
            public View bindView(int index, Object item) {
                Video video = (Video) item;
                // Prefers the display name and falls back to the raw owner field only when the
                // display name is null.
                author.setText(video.ownerDisplayName != null ? video.ownerDisplayName : video.owner);
                // The code allows formatAge to give null; the next line then passes an empty
                // string instead, so the details never read "null" in front of the view count.
                String age = DateFormatter.formatAge(video.uploadedDate, resources);
                details.setText(resources.getString(R.string.age_and_views, age == null ? "" : age, video.viewCount));
                // The details view is handed back as the binder's result view.
                return details;
            }
        };
    }
}
