/*
 * Lists playlists under a fixed set of header rows: an optional queue row first, then watch later,
 * favorites and create-playlist rows. Every header check uses an offset that is 1 when the queue
 * row is shown and 0 otherwise, so setHasQueue(true) shifts all positions by one. Positions past
 * the headers map to the base adapter's playlists, which getPlaylist and getView read after
 * subtracting the header count.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.ui.ToolbarHelper;
import com.norderex.flashback4dot5dot17.core.model.Playlist;

public final class PlaylistChooserAdapter extends PlaylistAdapterBase {
    // Watch later, favorites and create-playlist rows, shown before the playlists
    private final int headerCount = 3;
    /**
     * Read on every position check; changing it shifts the mapping of every position by one.
     */
    private boolean hasQueue;

    public PlaylistChooserAdapter(Context context, ToolbarHelper toolbarHelper, int theme, boolean s2Theme) {
        super(context, null, R.layout.playlist_chooser_item);
    }

    @Override
    public final int getCount() {
        // Header rows are added to the base count; for example, 5 playlists with the queue shown
        // give 5 + 4 = 9 rows.
        return super.getCount() + getHeaderCount();
    }

    @Override
    public final Object getItem(int position) {
        // Header rows give null, as getPlaylist returns.
        return getPlaylist(position);
    }

    public final Playlist getPlaylist(int position) {
        // Example with the queue shown: the header count is 4, so position 4 maps to base item 0,
        // and positions 0 to 3 give null.
        if (position < getHeaderCount() || position >= getCount()) {
            return null;
        }
        return (Playlist) super.getItem(position - getHeaderCount());
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The base class draws playlist rows; only header rows use the header view below.
        if (position >= getHeaderCount()) {
            return getPlaylistView((Playlist) super.getItem(position - getHeaderCount()), convertView, parent);
        }
        View v = getHeaderView(convertView, parent);
        // The header view's tag is read as a PlaylistViewHolder.
        PlaylistViewHolder holder = (PlaylistViewHolder) v.getTag();
        if (isQueueItem(position)) {
            holder.title.setText(this.context.getString(R.string.screen_queue));
            // The queue row has no icon image, although the icon view stays visible.
            holder.icon.setImageDrawable(null);
        } else if (isWatchLaterItem(position)) {
            holder.title.setText(this.context.getString(R.string.channel_watch_later));
            holder.icon.setImageResource(R.drawable.ic_list_watch_later);
        } else if (isFavoritesItem(position)) {
            holder.title.setText(this.context.getString(R.string.channel_favorites));
            holder.icon.setImageResource(R.drawable.ic_list_favorite);
        } else if (isCreateItem(position)) {
            holder.title.setText(this.context.getString(R.string.create_playlist_entry));
            holder.icon.setImageResource(R.drawable.ic_list_add_new);
        }
        // Header rows never show a badge.
        holder.badge.setVisibility(View.GONE);
        // Reset on every bind, since the header view may be reused.
        holder.icon.setVisibility(View.VISIBLE);
        return v;
    }

    public final boolean isQueueItem(int position) {
        return this.hasQueue && position == 0;
    }

    public final boolean isCreateItem(int position) {
        // Third header after the optional queue row: position 2 without the queue, 3 with it.
        return position == getQueueOffset() + 2;
    }

    public final boolean isFavoritesItem(int position) {
        return position == getQueueOffset() + 1;
    }

    public final boolean isWatchLaterItem(int position) {
        return position == getQueueOffset() + 0;
    }

    private int getHeaderCount() {
        // 3 without the queue, 4 with it.
        return this.headerCount + getQueueOffset();
    }

    private int getQueueOffset() {
        return this.hasQueue ? 1 : 0;
    }

    public final void setHasQueue(boolean hasQueue) {
        this.hasQueue = hasQueue;
    }
}
