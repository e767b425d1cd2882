/*
 * Subclasses become binder-backed surface texture callbacks; receivers call the static asInterface
 * on a raw binder, which keeps in-process callers on the real object rather than a
 * SurfaceTextureCallbackProxy.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Receiving half of the surface texture callback interface. It has no calls to decode,
 * so it only attaches the descriptor; Binder answers descriptor queries with it.
 */
public abstract class SurfaceTextureCallbackStub extends Binder implements SurfaceTextureCallback {

    public SurfaceTextureCallbackStub() {
        // asInterface queries this same descriptor string, so the two must stay equal or even
        // local binders get wrapped in proxies.
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.service.jar.ISurfaceTextureCallback");
    }

    /**
     * Returns null for a null binder, the local object for a binder in this process, and a proxy
     * otherwise.
     */
    public static SurfaceTextureCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.service.jar.ISurfaceTextureCallback");
        if (localInterface != null && localInterface instanceof SurfaceTextureCallback) {
            return (SurfaceTextureCallback) localInterface;
        }
        return new SurfaceTextureCallbackProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
