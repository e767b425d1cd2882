/*
 * Binds a playlist row's contextual menu. The constructor inflates the menu anchor from a ViewStub
 * in the item view, and each bind prepares and then binds the shared ContextualMenu for that
 * anchor and playlist.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;
import android.view.ViewStub;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.model.Playlist;

public final class PlaylistMenuRenderer implements ItemBinder {
    final ContextualMenuRendererFactory factory;

    private final View anchor;

    public PlaylistMenuRenderer(ContextualMenuRendererFactory factory, View view) {
        this.factory = factory;
        // The stub must still be in the view; ViewStub.inflate replaces it, so this runs once per
        // item view.
        this.anchor = ((ViewStub) view.findViewById(R.id.contextual_menu_anchor_stub)).inflate();
    }

    @Override
    public final View bindView(int position, Object item) {
        Playlist playlist = (Playlist) item;
        // prepare runs before bind on every call, for the same anchor and playlist.
        this.factory.contextualMenu.prepare(this.anchor, playlist);
        this.factory.contextualMenu.bind(this.anchor, playlist);
        // Returns the anchor, not the whole row.
        return this.anchor;
    }
}
