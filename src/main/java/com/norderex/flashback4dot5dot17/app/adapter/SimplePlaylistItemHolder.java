/*
 * Writes a Playlist's title into the row's title view, skipping it when the layout has none, and
 * returns the playlist_item view it was given.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.core.model.Playlist;

final class SimplePlaylistItemHolder implements ItemBinder {

    final TextView title;
    final View itemView;
    final SimplePlaylistItemRenderer owner;

    SimplePlaylistItemHolder(SimplePlaylistItemRenderer owner, TextView title, View itemView) {
        this.owner = owner;
        this.title = title;
        this.itemView = itemView;
    }

    @Override
    public final View bindView(int position, Object item) {
        Playlist playlist = (Playlist) item;
        // Null when findViewById found no title view.
        if (title != null) {
            title.setText(playlist.title);
        }
        return itemView;
    }

}
