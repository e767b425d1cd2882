/*
 * Sends load requests to a thumbnail service in another process and blocks until it replies.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller half of ThumbnailService; it sends load as transaction 1.
 */
final class ThumbnailServiceProxy implements ThumbnailService {

    private IBinder remote;

    ThumbnailServiceProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void load(String videoId, ThumbnailLoaderClient client) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IThumbnailService");
            // The video id goes before the client binder, the order the stub reads them in; a null
            // client goes as a null binder.
            data.writeString(videoId);
            data.writeStrongBinder(client != null ? client.asBinder() : null);
            remote.transact(1, data, reply, 0);
            // Rethrows an exception the service wrote into the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
