/*
 * Lets an implementation stand as an IBrandingOverlayClient and turns a received binder back into
 * one. The constructor registers this object under the descriptor, and asInterface looks up that
 * same string, which yields this object in-process or a proxy otherwise.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Receiving half of the branding overlay client interface. It has no calls to decode,
 * so it only attaches the descriptor; Binder answers descriptor queries with it.
 */
public abstract class BrandingOverlayClientStub extends Binder implements IBrandingOverlayClient {

    public BrandingOverlayClientStub() {
        // This string must match the one asInterface queries; if they differed, an in-process
        // binder would be wrapped in a proxy instead of returned as itself.
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.jar.client.IBrandingOverlayClient");
    }

    /**
     * Returns null for a null binder, the local object for a binder in this process, and a proxy
     * otherwise.
     */
    public static IBrandingOverlayClient asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.jar.client.IBrandingOverlayClient");
        if (localInterface != null && localInterface instanceof IBrandingOverlayClient) {
            return (IBrandingOverlayClient) localInterface;
        }
        return new BrandingOverlayClientProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
