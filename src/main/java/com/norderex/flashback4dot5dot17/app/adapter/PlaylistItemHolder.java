package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.core.model.Playlist;

/**
 * Sets the playlist title on each bind, and returns the playlist_item view.
 */
final class PlaylistItemHolder implements ItemBinder {
    final TextView title;
    final View itemView;
    final PlaylistItemRenderer owner;

    PlaylistItemHolder(PlaylistItemRenderer renderer, TextView view, View view1) {
        owner = renderer;
        title = view;
        itemView = view1;
    }

    @Override
    public final View bindView(int i, Object obj) {
        obj = (Playlist) obj;
        // A layout without a title view is allowed and just skips the text.
        if (title != null) {
            title.setText(((Playlist) obj).title);
        }
        return itemView;
    }

}
