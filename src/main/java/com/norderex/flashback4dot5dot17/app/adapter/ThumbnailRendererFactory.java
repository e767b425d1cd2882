/*
 * Chooses and loads one thumbnail per row. createViewHolder gives each row a ThumbnailRegistry,
 * whose binds call loadThumbnail. loadThumbnail asks the subclass URI hooks in an order set by
 * maxLoadSize and passes the chosen URI to loadUri. The hooks all return null here, so without
 * overrides every load ends at once with a null bitmap.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.utils.NetworkStatus;

/**
 * Holds the thumbnail sizes a video list asks ThumbnailRendererBase for. Subclasses name the
 * thumbnail URIs of their items; each row's ThumbnailRegistry loads the one that the maximum load
 * size picks into the row's thumbnail view.
 */
public class ThumbnailRendererFactory implements ItemRenderer {

    /** SMALL is the default thumbnail, LARGE the high-quality one. */
    public enum ThumbnailSize {
        SMALL,
        LARGE
    }

    private final UriOperations imageClient;
    private final ThumbnailSize maxLoadSize;

    /** A null size loads the fallback (medium) thumbnail, else the item's default one. */
    protected ThumbnailRendererFactory(Context context, UriOperations imageClient, NetworkStatus networkStatus,
            ThumbnailSize maxLoadSize) {
        this.imageClient = imageClient;
        this.maxLoadSize = maxLoadSize;
    }

    /**
     * Final: subclasses change the binder through createBinder instead.
     */
    @Override
    public final ItemBinder createViewHolder(View itemView, ViewGroup parent) {
        return createBinder(itemView, parent);
    }

    @Override
    public void setItems(Iterable items) {
    }

    /** A ThumbnailRegistry on the row's thumbnail view. */
    public ItemBinder createBinder(View itemView, ViewGroup parent) {
        // Every row layout needs an ImageView with id thumbnail for this cast to hold.
        return new ThumbnailRegistry(this, itemView, (ImageView) itemView.findViewById(R.id.thumbnail));
    }

    /** The item's default thumbnail. */
    protected Uri getVideoUri(Object data) {
        return null;
    }

    protected Uri getStandardUri(Object data) {
        return null;
    }

    protected Uri getHighUri(Object data) {
        return null;
    }

    protected Uri getFallbackUri(Object data) {
        return null;
    }

    /**
     * Loads the largest thumbnail that the size allows and the item has; with none, the callback
     * gets a null bitmap.
     */
    protected void loadThumbnail(Object data, View itemView, AsyncCallback callback) {
        Uri uri = null;
        if (maxLoadSize == ThumbnailSize.LARGE) {
            // Example: LARGE uses a standard URI when there is one, otherwise the high URI, and
            // with neither falls to getVideoUri below.
            uri = getStandardUri(data) != null ? getStandardUri(data) : getHighUri(data);
        } else if (maxLoadSize == null) {
            uri = getFallbackUri(data);
        }
        // Any branch that found nothing, SMALL included, ends at getVideoUri.
        if (uri == null) {
            uri = getVideoUri(data);
        }
        if (uri == null) {
            callback.onSuccess(null, null);
        } else {
            loadUri(uri, callback);
        }
    }

    /**
     * Subclasses may override this to load differently; the default passes the callback straight
     * to the image client.
     */
    protected void loadUri(Uri uri, AsyncCallback callback) {
        imageClient.loadImage(uri, callback);
    }
}
