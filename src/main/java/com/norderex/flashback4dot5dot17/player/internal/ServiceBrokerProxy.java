/*
 * Marshals the broker's single connect call for a binder in another process and waits for its
 * reply.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of ServiceBroker. It sends connect as transaction 1 in the order that
 * ServiceBrokerStub reads.
 */
final class ServiceBrokerProxy implements ServiceBroker {
    private IBinder remote;

    ServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    public final IBinder asBinder() {
        return this.remote;
    }

    public final void connect(ConnectionCallbacks callbacks, int requestCode, String identifier,
            String packageName, String thirdArgument, Bundle extras) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IServiceBroker");
            // A null callbacks object becomes a null binder, which the receiver reads back as
            // null.
            data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
            data.writeInt(requestCode);
            data.writeString(identifier);
            data.writeString(packageName);
            // The strings go in a fixed order; a null one is still written, so the positions of
            // later fields never shift.
            data.writeString(thirdArgument);
            // A 0 flag means no Bundle follows.
            if (extras != null) {
                data.writeInt(1);
                // Example: a non-null Bundle gives the int 1 and then the Bundle's contents.
                extras.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.remote.transact(1, data, reply, 0);
            // Rethrows an exception the broker reported in its reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
