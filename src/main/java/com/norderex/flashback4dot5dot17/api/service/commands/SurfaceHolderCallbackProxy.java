/*
 * Wraps another process's binder as a SurfaceHolderCallback; asBinder hands back that same binder
 * so it can be passed on unchanged.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.IBinder;

/**
 * Caller half of the surface holder callback interface. It has no calls, so it only holds
 * the remote binder.
 */
final class SurfaceHolderCallbackProxy implements SurfaceHolderCallback {

    private IBinder remote;

    SurfaceHolderCallbackProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
