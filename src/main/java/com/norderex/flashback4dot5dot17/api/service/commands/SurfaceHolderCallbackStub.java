/*
 * Subclasses become binder-backed surface holder callbacks; receivers call the static asInterface
 * on a raw binder, which keeps in-process callers on the real object rather than a
 * SurfaceHolderCallbackProxy.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Receiving half of the surface holder callback interface. It has no calls to decode,
 * so it only attaches the descriptor; Binder answers descriptor queries with it.
 */
public abstract class SurfaceHolderCallbackStub extends Binder implements SurfaceHolderCallback {

    public SurfaceHolderCallbackStub() {
        // asInterface queries this same descriptor string, so the two must stay equal or even
        // local binders get wrapped in proxies.
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.service.jar.ISurfaceHolderCallback");
    }

    /**
     * Returns null for a null binder, the local object for a binder in this process, and a proxy
     * otherwise.
     */
    public static SurfaceHolderCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.service.jar.ISurfaceHolderCallback");
        if (localInterface != null && localInterface instanceof SurfaceHolderCallback) {
            return (SurfaceHolderCallback) localInterface;
        }
        return new SurfaceHolderCallbackProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
