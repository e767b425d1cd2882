/*
 * Sends ThumbnailOverlayClient calls to the remote binder as blocking transactions. Each method
 * writes the interface token and any argument, transacts with the stub's code, rethrows an
 * exception reported in the reply, and recycles both parcels in finally. Only setThumbnail carries
 * data: a presence flag followed by the bitmap.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller half of the thumbnail interface. The codes are those of ThumbnailOverlayClientStub: 1
 * show, 2 hide, 3 release and 4 setThumbnail.
 */
final class ThumbnailOverlayClientProxy implements ThumbnailOverlayClient {

    private IBinder remote;

    ThumbnailOverlayClientProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void show() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The receiving side checks this token against its descriptor before acting.
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.IThumbnailOverlayClient");
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setThumbnail(Bitmap bitmap) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.IThumbnailOverlayClient");
            // A leading 1 means a Bitmap follows. A leading 0 means null, and nothing comes after
            // it.
            if (bitmap != null) {
                data.writeInt(1);
                // The bitmap's pixels go into the data parcel, so a large image makes a large
                // transaction.
                bitmap.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Code 4 even though setThumbnail is declared second; the codes follow the stub, not
            // the order of methods here.
            remote.transact(4, data, reply, 0);
            // Rethrows an exception that the far side wrote into the reply.
            reply.readException();
        } finally {
            // Runs even if transact throws, so both parcels return to the pool.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void hide() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.IThumbnailOverlayClient");
            // Code 2 is hide, and release below is code 3.
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void release() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.IThumbnailOverlayClient");
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
