/*
 * Receives surface-client calls through PlayerSurfaceClientStub and posts each one to a UI
 * Handler. PlaybackEventTarget start, stop, hide and video-size changes therefore run on that
 * handler's thread. show and release each reuse one runnable built in the constructor. hide and
 * setSurfaceSize allocate a new runnable per call, the latter because it carries the size.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.Handler;

import com.norderex.flashback4dot5dot17.api.jar.PlaybackEventTarget;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class ServiceClientAdapter extends PlayerSurfaceClientStub {

    private final Handler handler;
    private final Runnable startRunnable;
    private final Runnable stopRunnable;
    final PlaybackEventTarget target;

    public ServiceClientAdapter(final PlaybackEventTarget target, final Handler uiHandler) {
        this.target = Preconditions.checkNotNull(target, "target cannot be null");
        this.handler = Preconditions.checkNotNull(uiHandler, "uiHandler cannot be null");
        // Built once because they carry no per-call data. Posting the same instance twice queues
        // it twice.
        this.startRunnable = new StartRunnable(this, target);
        this.stopRunnable = new StopRunnable(this, target);
    }

    @Override
    public final void show() {
        handler.post(startRunnable);
    }

    @Override
    public final void setSurfaceSize(final int width, final int height) {
        handler.post(new VideoSizeRunnable(this, width, height));
    }

    @Override
    public final void hide() {
        handler.post(new HideRunnable(this));
    }

    @Override
    public final void release() {
        // release maps to the target's stop(), through StopRunnable.
        handler.post(stopRunnable);
    }

}
