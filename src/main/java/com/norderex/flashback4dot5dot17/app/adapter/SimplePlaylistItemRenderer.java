/*
 * Makes one SimplePlaylistItemHolder per inflated row, holding the playlist_item view and its
 * title TextView.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

final class SimplePlaylistItemRenderer extends RendererFactory {
    final Context context;

    SimplePlaylistItemRenderer(Context context) {
        this.context = context;
    }

    @Override
    public final ItemBinder createViewHolder(View view, ViewGroup parent) {
        Preconditions.checkNotNull(context, "context cannot be null");
        // The row's playlist_item child replaces the passed view, so the holder returns that
        // child; a row without it fails with NullPointerException on the next line.
        view = view.findViewById(R.id.playlist_item);
        TextView title = (TextView) view.findViewById(R.id.title);
        return new SimplePlaylistItemHolder(this, title, view);
    }
}
