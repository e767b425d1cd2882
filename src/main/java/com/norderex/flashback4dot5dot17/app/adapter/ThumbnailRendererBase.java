/*
 * Renders video thumbnails for list rows. createViewHolder sets the thumbnail view's scale type
 * and then lets ActivityItemRenderer build the binder. bindItem picks one URI from the Video and
 * loads it through uriOperations, reporting to the given callback. The two create methods differ
 * only in whether the size is given or left null, and both set crop after construction.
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
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.NetworkStatus;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

/**
 * Loads a video's thumbnail into the thumbnail view: the default one for SMALL, the high-quality
 * one for LARGE, and the medium one when the size is left to the network (null).
 */
public class ThumbnailRendererBase extends ActivityItemRenderer {
    private final UriOperations uriOperations;
    private final ThumbnailRendererFactory.ThumbnailSize size;
    /**
     * Not final: the create methods set it after the constructor, and subclasses built through the
     * protected constructor keep false and fit the image.
     */
    private boolean crop;

    protected ThumbnailRendererBase(Context context, UriOperations uriOperations, NetworkStatus networkStatus, ThumbnailRendererFactory.ThumbnailSize size) {
        super(context, R.id.thumbnail);
        this.uriOperations = Preconditions.checkNotNull(uriOperations, "uriOperations cannot be null");
        this.size = size;
    }

    /**
     * crop makes the image fill the thumbnail view, cut to its shape; otherwise it fits inside.
     */
    public static ThumbnailRendererBase create(Context context, UriOperations uriOperations, NetworkStatus networkStatus, boolean crop) {
        ThumbnailRendererBase renderer = new ThumbnailRendererBase(context, uriOperations, networkStatus, null);
        renderer.crop = crop;
        return renderer;
    }

    public static ThumbnailRendererBase create(Context context, UriOperations uriOperations, ThumbnailRendererFactory.ThumbnailSize size, boolean crop) {
        // networkStatus is null here because the caller gives the size.
        ThumbnailRendererBase renderer = new ThumbnailRendererBase(context, uriOperations, null, size);
        renderer.crop = crop;
        return renderer;
    }

    @Override
    public ItemBinder createViewHolder(View view, ViewGroup parent) {
        ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        // Set once per row view, when its holder is made; binds do not touch the scale type.
        thumbnail.setScaleType(crop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        return super.createViewHolder(view, parent);
    }

    @Override
    protected void bindItem(Object item, View view, AsyncCallback callback) {
        Video video = (Video) item;
        Uri uri = size == ThumbnailRendererFactory.ThumbnailSize.SMALL ? video.defaultThumbnailUri
                : size == ThumbnailRendererFactory.ThumbnailSize.LARGE ? video.hqThumbnailUri
                : video.mqThumbnailUri;
        // Example: LARGE with a null hqThumbnailUri falls back to thumbnailUri; if that is null
        // too, the callback gets null at once and nothing is loaded.
        if (uri == null) {
            uri = video.thumbnailUri;
        }
        if (uri == null) {
            callback.onSuccess(null, null);
        } else {
            uriOperations.loadImage(uri, callback);
        }
    }
}
