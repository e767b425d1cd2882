/*
 * Wraps another process's binder as a SurfaceTextureCallback; asBinder hands back that same binder
 * so it can be passed on unchanged.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.IBinder;

/**
 * Caller half of the surface texture callback interface. It has no calls, so it only holds
 * the remote binder.
 */
final class SurfaceTextureCallbackProxy implements SurfaceTextureCallback {

    private IBinder remote;

    SurfaceTextureCallbackProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
