/*
 * Builds row binders that split each item, a Pair, into its two halves. The MusicVideo half gives
 * the track name. The Video half gives the duration and goes to a small-thumbnail binder, so the
 * thumbnail part is delegated on the same row view.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.MusicVideo;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.Util;

/**
 * Renders an artist's track, a pair of the MusicVideo and its Video: the track's name as the title,
 * the video's thumbnail and duration.
 */
public final class ArtistTracksDataSource extends RendererFactory {
    private final ThumbnailRendererBase thumbnails;

    public ArtistTracksDataSource(Activity activity, UriOperations uriOperations) {
        thumbnails = ThumbnailRendererBase.create(activity, uriOperations,
                ThumbnailRendererFactory.ThumbnailSize.SMALL, false);
    }

    @Override
    public ItemBinder createViewHolder(View view, ViewGroup parent) {
        final TextView title = (TextView) view.findViewById(R.id.title);
        final TextView duration = (TextView) view.findViewById(R.id.duration);
        // A thumbnail binder made from the same row view, so it finds its own image view inside
        // this row.
        final ItemBinder thumbnail = thumbnails.createViewHolder(view, parent);
        return new ItemBinder() {
            @Override
            public View bindView(int index, Object item) {
                // The item must be a Pair whose first is a MusicVideo and whose second is a Video,
                // or these casts throw.
                Video video = (Video) ((Pair) item).second;
                title.setText(((MusicVideo) ((Pair) item).first).trackName);
                duration.setText(Util.formatDuration(video.duration));
                // Passes the Video alone, not the pair, because the thumbnail binder expects a
                // Video.
                thumbnail.bindView(index, video);
                return title;
            }
        };
    }
}
