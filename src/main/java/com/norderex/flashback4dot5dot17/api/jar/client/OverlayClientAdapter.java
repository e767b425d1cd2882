/*
 * Receives overlay calls through the LiveOverlayClientStub base and posts each one to a UI Handler
 * as a small runnable, so the OverlayTarget is called on that handler's thread rather than the
 * caller's. setListener wraps the incoming ILiveListener in an OverlayListenerAdapter, keeps it in
 * listener and gives it to the target. releaseListener later detaches that wrapper.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.Handler;

import com.norderex.flashback4dot5dot17.core.player.overlay.OverlayTarget;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;
import com.norderex.flashback4dot5dot17.api.service.commands.ILiveListener;

public final class OverlayClientAdapter extends LiveOverlayClientStub {

    private final Handler handler;
    final OverlayTarget overlayTarget;
    /**
     * Written by SetServiceRunnable on the handler thread and cleared by releaseListener.
     */
    OverlayListenerAdapter listener;

    public OverlayClientAdapter(final OverlayTarget target, final Handler uiHandler) {
        this.overlayTarget = Preconditions.checkNotNull(target, "target cannot be null");
        this.handler = Preconditions.checkNotNull(uiHandler, "uiHandler cannot be null");
    }

    /**
     * Not posted to the handler, so it runs on the caller's thread. Once released, the wrapper's
     * stop() no longer reaches the remote listener. Does nothing when no listener was set.
     */
    public final void releaseListener() {
        if (listener != null) {
            listener.release();
            listener = null;
        }
    }

    @Override
    public final void setListener(final ILiveListener service) {
        handler.post(new SetServiceRunnable(this, service));
    }

    @Override
    public final void updatePosition(final long position, final boolean isPlaying, final boolean isBuffering) {
        handler.post(new PlaybackStateRunnable(this, position, isPlaying, isBuffering));
    }

    @Override
    public final void stop() {
        handler.post(new StopOverlayRunnable(this));
    }

}
