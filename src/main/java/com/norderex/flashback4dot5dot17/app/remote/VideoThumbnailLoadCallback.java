/*
 * Ends the loading chain by showing the notification and media metadata for the loaded video, with
 * a square-cropped thumbnail on success or no image on failure. Both paths do nothing if the
 * remote or its screen has gone in the meantime. Both read the current player state and screen
 * name at that moment rather than values saved earlier.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.Video;

/**
 * Loads actual thumbnail for notification
 *
 */
final class VideoThumbnailLoadCallback implements AsyncCallback {

    final RemotePlaybackController owner;
    private final Video video;

    /* package */ VideoThumbnailLoadCallback(RemotePlaybackController owner, Video video) {
        super();
        this.owner = owner;
        this.video = video;
    }

    @Override
    public void onError(Object request, Exception exception) {
        if (owner.remoteControl != null && owner.remoteControl.getScreen() != null) {
            owner.notificationHelper.showNotification(video.id, video.title, null,
                    owner.remoteControl.getPlayerState(), owner.remoteControl
                    .getScreen().getScreenName());
            owner.remoteControlClientHelper.setMetadata(video.title, null);
        }
    }

    @Override
    public void onSuccess(Object request, Object result) {
        Bitmap thumbnail = (Bitmap) result;
        if (owner.remoteControl != null && owner.remoteControl.getScreen() != null) {
            // crop the thumbnail to a centered square
            int side = Math.min(thumbnail.getHeight() * 3 / 4, thumbnail.getWidth());
            thumbnail = Bitmap.createBitmap(thumbnail, (thumbnail.getWidth() - side) / 2,
                    (thumbnail.getHeight() - side) / 2, side, side);
            owner.notificationHelper.showNotification(video.id, video.title, thumbnail,
                    owner.remoteControl.getPlayerState(), owner.remoteControl.getScreen()
                            .getScreenName());
            owner.remoteControlClientHelper.setMetadata(video.title, thumbnail);
            // Only the success path re-evaluates which controls are enabled, using the remote's
            // current video id and queue neighbours.
            owner.remoteControlClientHelper.setControlsEnabled(!TextUtils.isEmpty(owner.remoteControl
                            .getCurrentVideoId()),
                    owner.remoteControl.hasPrevious(),
                    owner.remoteControl.hasNext());
        }
    }
}
