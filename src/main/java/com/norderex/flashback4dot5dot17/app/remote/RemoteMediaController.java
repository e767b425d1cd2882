/*
 * Abstract sink for playback state, title and artwork, and transport key flags, with release to
 * undo them; create picks the implementation by platform level.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.norderex.flashback4dot5dot17.core.utils.Util;

public abstract class RemoteMediaController {

    public static RemoteMediaController create(Context context) {
        // From API 14, where RemoteControlClient exists, the RemoteControlClient-backed controller
        // is used; older levels get one that ignores every call.
        if (Util.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new RemoteControlClientController(context);
        }
        return new NoOpRemoteController();
    }

    public abstract void setPlaybackState(RemoteControl.RemotePlayerState playerState);
    /**
     * @param videoTitle String title - non null.
     * @param artwork Artwork to show on screen - may be {@code null}
     */
    public abstract void setMetadata(String videoTitle, Bitmap artwork);
    
    public abstract void setControlsEnabled(boolean playPauseEnabled, boolean previousEnabled,
            boolean nextEnabled);

    public abstract void release();

}
