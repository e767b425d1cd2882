/*
 * Sends stop to the wrapped binder with flags 0, so the call blocks until the reply comes back,
 * and readException rethrows any exception the receiving side wrote into that reply.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller half of the live listener interface; it sends stop as transaction 1.
 */
final class LiveListenerProxy implements ILiveListener {

    private IBinder remote;

    LiveListenerProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void stop() throws RemoteException {
        // The finally block recycles both pooled parcels even when transact or readException
        // throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Must equal the descriptor LiveListenerStub enforces for code 1.
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.service.jar.ILiveListener");
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
