/*
 * Lets an implementation stand as an IControllerOverlayClient and turns a received binder back
 * into one. The constructor registers this object under the descriptor, and asInterface looks up
 * that same string, which yields this object in-process or a proxy otherwise.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Receiving half of the controller overlay client interface. It has no calls to decode,
 * so it only attaches the descriptor; Binder answers descriptor queries with it.
 */
public abstract class ControllerOverlayClientStub extends Binder implements IControllerOverlayClient {

    public ControllerOverlayClientStub() {
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.jar.client.IControllerOverlayClient");
    }

    /**
     * Returns null for a null binder, the local object for a binder in this process, and a proxy
     * otherwise.
     */
    public static IControllerOverlayClient asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.jar.client.IControllerOverlayClient");
        // The instanceof test keeps an object of another type, registered under this same string,
        // from being cast.
        if (localInterface != null && localInterface instanceof IControllerOverlayClient) {
            return (IControllerOverlayClient) localInterface;
        }
        return new ControllerOverlayClientProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
