/*
 * Client side of the ConnectionCallbacks binder protocol: onConnected packs its arguments into a
 * Parcel and sends them to the remote binder as transaction 1, which ConnectionCallbacksStub reads
 * back in the same order.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ConnectionCallbacksProxy implements ConnectionCallbacks {
    private IBinder remote;

    ConnectionCallbacksProxy(IBinder remote) {
        this.remote = remote;
    }

    public final IBinder asBinder() {
        return this.remote;
    }

    public final void onConnected(String packageName, IBinder binder)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must match the descriptor the stub checks with enforceInterface, and the
            // string must precede the binder because the stub reads them in that order.
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IConnectionCallbacks");
            data.writeString(packageName);
            data.writeStrongBinder(binder);
            this.remote.transact(1, data, reply, 0);
            // Rethrows here any exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
