/*
 * Binds a Playlist to a row by writing its title into the held TextView and returning the
 * playlist_item view.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.core.model.Playlist;

final class PlaylistItemHolder implements ItemBinder {
    final TextView title;
    final View itemView;
    final PlaylistItemRenderer owner;

    PlaylistItemHolder(PlaylistItemRenderer owner, TextView title, View itemView) {
        this.owner = owner;
        this.title = title;
        this.itemView = itemView;
    }

    @Override
    public final View bindView(int position, Object item) {
        Playlist playlist = (Playlist) item;
        // Null when the layout has no title view; the row is then returned unchanged.
        if (title != null) {
            title.setText(playlist.title);
        }
        return itemView;
    }

}
