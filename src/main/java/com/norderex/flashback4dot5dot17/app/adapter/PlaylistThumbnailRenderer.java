/*
 * Binds a playlist row's thumbnail area by writing the playlist's video count into its text view
 * and finishing the load at once, with no request made.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.Playlist;

/**
 * The thumbnail of a playlist row: the number of its videos over the thumbnail placeholder. A
 * playlist carries no image address, so no image is loaded.
 */
public final class PlaylistThumbnailRenderer extends ThumbnailRendererBase {

    private PlaylistThumbnailRenderer(Context context, UriOperations uriOperations, ThumbnailRendererFactory.ThumbnailSize size) {
        // No network status is passed, so the network plays no part in this renderer.
        super(context, uriOperations, null, size);
    }

    public static PlaylistThumbnailRenderer create(Context context, UriOperations uriOperations, ThumbnailRendererFactory.ThumbnailSize size) {
        return new PlaylistThumbnailRenderer(context, uriOperations, size);
    }

    @Override
    protected final void bindItem(Object item, View view, AsyncCallback callback) {
        Playlist playlist = (Playlist) item;
        ((TextView) view.findViewById(R.id.video_count)).setText(String.valueOf(playlist.size));
        // A null request and a null bitmap end the bind at once, the same answer the video
        // renderers give when no URI exists.
        callback.onSuccess(null, null);
    }
}
