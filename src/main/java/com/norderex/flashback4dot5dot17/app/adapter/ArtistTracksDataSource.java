package com.norderex.flashback4dot5dot17.app.adapter;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.MusicVideo;

/**
 * Renders an artist's track, a pair of the MusicVideo and its Video: the track's name as the title.
 */
public final class ArtistTracksDataSource extends RendererFactory {
    public ArtistTracksDataSource(Activity activity, UriOperations uriOperations) {
    }

    @Override
    public ItemBinder createViewHolder(View view, ViewGroup viewgroup) {
        final TextView title = (TextView) view.findViewById(R.id.title);
        return new ItemBinder() {
            @Override
            public View bindView(int index, Object item) {
                title.setText(((MusicVideo) ((Pair) item).first).trackName);
                return title;
            }
        };
    }
}
