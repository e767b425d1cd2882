/*
 * Makes a PlaylistItemHolder for each row by finding the playlist_item view and the title view
 * inside it.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

final class PlaylistItemRenderer extends RendererFactory {
    final Context context;

    PlaylistItemRenderer(Context context) {
        this.context = context;
    }

    @Override
    public final ItemBinder createViewHolder(View view, ViewGroup parent) {
        Preconditions.checkNotNull(context, "context cannot be null");
        // The inner playlist_item view replaces the row passed in, and the holder returns it; a
        // layout without it makes the next line throw NullPointerException.
        view = view.findViewById(R.id.playlist_item);
        TextView title = (TextView) view.findViewById(R.id.title);
        return new PlaylistItemHolder(this, title, view);
    }
}
