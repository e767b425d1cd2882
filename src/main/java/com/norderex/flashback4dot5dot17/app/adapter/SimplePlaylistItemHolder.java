package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.core.model.Playlist;

/**
 * Sets the playlist title on each bind. Any other content in the row is left to the other
 * factories.
 */
final class SimplePlaylistItemHolder implements ItemBinder {

    final TextView title;
    final View itemView;
    final SimplePlaylistItemRenderer owner;

    SimplePlaylistItemHolder(SimplePlaylistItemRenderer renderer, TextView view, View view1) {
        owner = renderer;
        title = view;
        itemView = view1;
    }

    @Override
    public final View bindView(int i, Object obj) {
        obj = (Playlist) obj;
        // The title view may be absent, and the bind then only returns the view.
        if (title != null) {
            title.setText(((Playlist) obj).title);
        }
        return itemView;
    }

}
