/*
 * Picks a thumbnail URI for each video row and either starts the image load or, when the video has
 * no thumbnail, asks the GData service for the owner's profile. The base renderer calls bindItem,
 * which casts the item to Video and hands it to loadThumbnail. The per-id map is consulted before
 * any URI on the video itself. Both callback objects receive this renderer, the video and the
 * row's callback.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.NetworkStatus;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads video thumbnails and falls back to the owner's profile thumbnail. The URI that worked is
 * remembered per video id.
 */
public final class OwnerFallbackThumbnailRenderer extends ThumbnailRendererBase {
    final GDataService gdataClient;
    final UriOperations imageClient;
    /**
     * Keyed by video id; loadThumbnail reads its values back as Uri.
     */
    final Map thumbnailCache;

    public static OwnerFallbackThumbnailRenderer create(Context ctx, UriOperations imageClient, NetworkStatus networkStatus, GDataService gdataClient) {
        return new OwnerFallbackThumbnailRenderer(ctx, imageClient, networkStatus, null, gdataClient);
    }

    private OwnerFallbackThumbnailRenderer(Context ctx, UriOperations imageClient, NetworkStatus networkStatus, ThumbnailRendererFactory.ThumbnailSize thumbnailSize, GDataService gdataClient) {
        super(ctx, imageClient, networkStatus, null);
        this.gdataClient = Preconditions.checkNotNull(gdataClient, "gdataClient cannot be null");
        // The base keeps its UriOperations private, so the same client is checked and kept here as
        // well for loadThumbnail.
        this.imageClient = Preconditions.checkNotNull(imageClient, "imageClient cannot be null");
        this.thumbnailCache = new HashMap();
    }

    @Override
    protected final void bindItem(Object item, View view, AsyncCallback thumbnailCallback) {
        loadThumbnail((Video) item, view, thumbnailCallback);
    }

    protected final void loadThumbnail(Video video, View view, AsyncCallback thumbnailCallback) {
        // A cached URI wins, so after one fallback later binds go straight to the profile image.
        // Otherwise the mq thumbnail is preferred over the default one.
        Uri thumbUri = (Uri) this.thumbnailCache.get(video.id);
        // Example: with no cached entry, a null mqThumbnailUri and a set defaultThumbnailUri, the
        // default URI is used.
        if (thumbUri == null) {
            if (video.mqThumbnailUri != null) {
                thumbUri = video.mqThumbnailUri;
            } else {
                thumbUri = video.defaultThumbnailUri;
            }
        }
        // Only playable videos, or live videos still processing, get an image load. Others get the
        // URI with a null bitmap at once.
        if (video.state != Video.State.PLAYABLE && (video.state != Video.State.PROCESSING || !video.isLive())) {
            thumbnailCallback.onSuccess(thumbUri, null);
        } else if (thumbUri != null) {
            this.imageClient.loadImage(thumbUri, new VideoThumbnailCallback(this, video, thumbnailCallback));
        } else {
            // No video thumbnail: fall back to the owner's profile thumbnail
            this.gdataClient.loadProfile(video.ownerUri, new UserThumbnailCallback(this, video, thumbnailCallback));
        }
    }
}
