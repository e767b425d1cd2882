/*
 * Handles the loaded video metadata. On success it starts loading the video's high-quality
 * thumbnail image and stores the new handle as pendingThumbnail; on failure it clears the display
 * and cancels pending work.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.RequestHandle;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.Video;

/* package */final class VideoThumbnailCallback implements AsyncCallback {

    final RemotePlaybackController owner;
    private final UriOperations thumbnailSource;

    VideoThumbnailCallback(RemotePlaybackController owner, UriOperations thumbnailSource) {
        this.owner = owner;
        this.thumbnailSource = thumbnailSource;
    }

    @Override
    public void onError(Object request, Exception exception) {
        owner.resetRemote();
        owner.releasePending();
    }

    @Override
    public void onSuccess(Object request, Object result) {
        Video video = (Video) result;
        // This handle replaces the one for the finished video load, so cancelling pendingThumbnail
        // now stops the image load.
        thumbnailSource.loadImage(video.hqThumbnailUri,
                (owner.pendingThumbnail = RequestHandle.create(new VideoThumbnailLoadCallback(owner, video))));
    }
}
