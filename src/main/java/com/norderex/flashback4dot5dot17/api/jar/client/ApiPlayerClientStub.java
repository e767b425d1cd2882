/*
 * Lets a local object act as the API player client and turns any binder into that interface. The
 * constructor attaches the descriptor, so queryLocalInterface on this object's binder within the
 * process returns the object itself. For a binder from another process the query yields null, and
 * a proxy wraps the binder instead.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Receiving half of the API player client interface. It has no calls to decode,
 * so it only attaches the descriptor; Binder answers descriptor queries with it.
 */
public abstract class ApiPlayerClientStub extends Binder implements ApiPlayerClient {

    public ApiPlayerClientStub() {
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.jar.client.IApiPlayerClient");
    }

    /**
     * Returns null for a null binder, the local object for a binder in this process, and a proxy
     * otherwise.
     */
    public static ApiPlayerClient asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.jar.client.IApiPlayerClient");
        // A local object of another interface type under the same descriptor falls through to the
        // proxy.
        if (localInterface != null && localInterface instanceof ApiPlayerClient) {
            return (ApiPlayerClient) localInterface;
        }
        return new ApiPlayerClientProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
