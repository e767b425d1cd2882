/*
 * Delivers thumbnail results to a client in another process over Binder: code 1 carries a bitmap
 * with its id and two flags, code 2 only the id and the flags. Each call blocks until the client
 * returns and rethrows an error the client reports.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller half of ThumbnailLoaderClient, with the codes and argument order of
 * ThumbnailLoaderClientStub.
 */
final class ThumbnailLoaderClientProxy implements ThumbnailLoaderClient {
    private IBinder remote;

    ThumbnailLoaderClientProxy(IBinder remote) {
        this.remote = remote;
    }

    public final IBinder asBinder() {
        return this.remote;
    }

    public final void onThumbnailLoaded(Bitmap thumbnail, String thumbnailId, boolean firstFlag, boolean secondFlag)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IThumbnailLoaderClient");
            // A 0 flag means no bitmap follows.
            if (thumbnail != null) {
                data.writeInt(1);
                // The bitmap is flattened into the parcel after the flag, so its size counts
                // against the Binder transaction limit.
                thumbnail.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeString(thumbnailId);
            // Booleans go as ints, 1 for true and 0 for false, firstFlag before secondFlag.
            data.writeInt(firstFlag ? 1 : 0);
            data.writeInt(secondFlag ? 1 : 0);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void onThumbnailIdLoaded(String thumbnailId, boolean firstFlag, boolean secondFlag)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IThumbnailLoaderClient");
            // The same layout as code 1 without the bitmap part, so the receiver reads the id
            // first.
            data.writeString(thumbnailId);
            data.writeInt(firstFlag ? 1 : 0);
            data.writeInt(secondFlag ? 1 : 0);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
