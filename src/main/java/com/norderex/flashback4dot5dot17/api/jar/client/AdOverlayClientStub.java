/*
 * Lets a local object act as the ad overlay client and turns any binder into that interface. The
 * constructor attaches the descriptor, so queryLocalInterface on this object's binder within the
 * process returns the object itself. For a binder from another process the query yields null, and
 * a proxy wraps the binder instead.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Receiving half of the ad overlay client interface. It has no calls to decode,
 * so it only attaches the descriptor; Binder answers descriptor queries with it.
 */
public abstract class AdOverlayClientStub extends Binder implements AdOverlayClient {

    public AdOverlayClientStub() {
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.jar.client.IAdOverlayClient");
    }

    /**
     * Returns null for a null binder, the local object for a binder in this process, and a proxy
     * otherwise.
     */
    public static AdOverlayClient asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.jar.client.IAdOverlayClient");
        // A local object of another interface type under the same descriptor falls through to the
        // proxy.
        if (localInterface != null && localInterface instanceof AdOverlayClient) {
            return (AdOverlayClient) localInterface;
        }
        return new AdOverlayClientProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
