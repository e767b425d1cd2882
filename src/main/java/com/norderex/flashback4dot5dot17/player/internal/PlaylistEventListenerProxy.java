/*
 * Forwards playlist events (next, previous, ended) to a listener in another process as Binder
 * transactions with no arguments and codes 1 to 3.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of PlaylistEventListener, with the codes of PlaylistEventListenerStub.
 */
final class PlaylistEventListenerProxy implements PlaylistEventListener {
    private IBinder remote;

    PlaylistEventListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    public final IBinder asBinder() {
        return this.remote;
    }

    public final void onNext() throws RemoteException {
        send(1);
    }

    public final void onPrevious() throws RemoteException {
        send(2);
    }

    public final void onPlaylistEnded() throws RemoteException {
        send(3);
    }

    private void send(int code) throws RemoteException {
        // Parcels come from a pool and are recycled in the finally block, whether the call
        // succeeds or fails.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IPlaylistEventListener");
            // The parcel holds only the interface token; flags 0 block until the listener returns,
            // and readException rethrows what it reported.
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
