/*
 * First step of the owner-fallback thumbnail load. On success it caches the loaded thumbnail URI
 * under the video id and passes the URI and bitmap to the original callback. On failure it asks
 * the parent's gdataClient for the video owner's profile and continues with a
 * UserThumbnailCallback, which loads the owner's thumbnail instead.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.graphics.Bitmap;
import android.net.Uri;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.Video;

final class VideoThumbnailCallback implements AsyncCallback {
    final OwnerFallbackThumbnailRenderer parent;

    private final AsyncCallback callback;
    private final Video video;

    public VideoThumbnailCallback(OwnerFallbackThumbnailRenderer parent, Video video, AsyncCallback callback) {
        this.parent = parent;
        this.video = video;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        // The request object is read as the thumbnail Uri.
        Uri thumbUri = (Uri) request;
        Bitmap bitmap = (Bitmap) result;
        this.parent.thumbnailCache.put(this.video.id, thumbUri);
        this.callback.onSuccess(thumbUri, bitmap);
    }

    @Override
    public final void onError(Object request, Exception exception) {
        // The failed request and its exception are not passed on; the original callback hears only
        // how the fallback ends.
        this.parent.gdataClient.loadProfile(this.video.ownerUri, new UserThumbnailCallback(this.parent, this.video, this.callback));
    }
}
