/*
 * The controller that create returns below API 14: each method ignores its arguments, so even a
 * null videoTitle passes without any check.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.graphics.Bitmap;

final class NoOpRemoteController extends RemoteMediaController {

    public void setPlaybackState(RemoteControl.RemotePlayerState playerState) {
    }

    public void setMetadata(String videoTitle, Bitmap artwork) {
    }

    public void release() {
    }

    public void setControlsEnabled(boolean playPauseEnabled, boolean previousEnabled,
            boolean nextEnabled) {
    }

}
