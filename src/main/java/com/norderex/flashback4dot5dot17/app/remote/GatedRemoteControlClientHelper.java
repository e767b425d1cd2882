/*
 * Wraps a RemoteMediaController and forwards playback state, control, metadata and release calls
 * only while a flag is set, dropping them otherwise. setEnabled changes the flag and releases the
 * delegate when it goes from on to off.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.graphics.Bitmap;

/**
 * {@link RemoteMediaController} that defers to another, but allows enabling/disabling dynamically.
 */
final class GatedRemoteControlClientHelper extends RemoteMediaController {
    private final RemoteMediaController delegate;
    /**
     * Starts false, so no call reaches the delegate until setEnabled(true).
     */
    private boolean enabled;

    public GatedRemoteControlClientHelper(RemoteMediaController delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void setPlaybackState(RemoteControl.RemotePlayerState state) {
        if (enabled) delegate.setPlaybackState(state);
    }

    @Override
    public final void setControlsEnabled(boolean enabled, boolean hasPrevious, boolean hasNext) {
        if(this.enabled) delegate.setControlsEnabled(enabled, hasPrevious, hasNext);
    }

    @Override
    public final void setMetadata(String title, Bitmap thumbnail) {
        if(enabled) delegate.setMetadata(title, thumbnail);
    }

    @Override
    public final void release() {
        if (enabled) delegate.release();
    }

    public final void setEnabled(boolean enabled) {
        // Releasing only on a true-to-false change means repeated setEnabled(false) calls release
        // the delegate once.
        if (!enabled && this.enabled) {
            delegate.release();
        }
        this.enabled = enabled;
    }
}
