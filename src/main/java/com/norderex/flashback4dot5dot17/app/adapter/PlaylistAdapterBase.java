/*
 * Supplies rows for playlist lists. Subclasses inflate or reuse a row through getHeaderView, which
 * attaches a PlaylistViewHolder as the row's tag, and getPlaylistView fills that row from a
 * Playlist. The holder finds the title, icon and badge views once per inflated row, so later binds
 * skip the lookups.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.ui.ToolbarHelper;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.model.Playlist;

/**
 * A list of playlists, each row a title beside an icon and a badge.
 */
public abstract class PlaylistAdapterBase extends ViewController {
    protected final Context context;
    private final LayoutInflater inflater;
    private final int layoutId;

    /** The views of a row. */
    static final class PlaylistViewHolder {
        final TextView title;
        final ImageView icon;
        final View badge;

        PlaylistViewHolder(View row) {
            title = (TextView) row.findViewById(R.id.title);
            icon = (ImageView) row.findViewById(R.id.icon);
            badge = row.findViewById(R.id.badge);
        }
    }

    protected PlaylistAdapterBase(Context context, ToolbarHelper toolbarHelper, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    /** A row, reused when the convert view is one; its tag is the PlaylistViewHolder. */
    protected final View getHeaderView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent for its layout params but not attached; the caller attaches
            // the returned row.
            convertView = inflater.inflate(layoutId, parent, false);
            convertView.setTag(new PlaylistViewHolder(convertView));
        }
        return convertView;
    }

    /** A playlist's row: its title, with no icon and no badge. */
    protected final View getPlaylistView(Playlist playlist, View convertView, ViewGroup parent) {
        View row = getHeaderView(convertView, parent);
        // convertView must have come from getHeaderView, because its tag is cast to
        // PlaylistViewHolder.
        PlaylistViewHolder holder = (PlaylistViewHolder) row.getTag();
        holder.title.setText(playlist.title);
        // Hidden on every bind rather than once, so a reused row never keeps an icon or badge
        // shown earlier.
        holder.icon.setVisibility(View.GONE);
        holder.badge.setVisibility(View.GONE);
        return row;
    }
}
