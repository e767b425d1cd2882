/*
 * Client-side proxy that turns each SurfaceHolderClient call into a Parcel and sends it over the
 * wrapped IBinder with a fixed transaction code, then unpacks the reply. Every call writes the
 * ISurfaceHolderClient token first. It transacts with flags 0, so the caller blocks until the
 * reply arrives. It rethrows any exception the remote side recorded, and recycles both parcels in
 * a finally block. Codes 1 to 8 and the argument order must stay in step with
 * SurfaceHolderClientStub.onTransact.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.graphics.Rect;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.api.service.commands.SurfaceHolderCallback;

final class SurfaceHolderClientProxy implements SurfaceHolderClient {

    /**
     * The remote end of the interface; asBinder hands it out so the proxy can itself be sent
     * across binder.
     */
    private IBinder binder;

    SurfaceHolderClientProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    @Override
    public final void setCallback(SurfaceHolderCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
            // A null callback is written as a null binder. Otherwise the callback's binder is sent
            // so the remote side can call back into it.
            data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            binder.transact(1, data, reply, 0);
            // Must run before any result is read: it throws if the remote method reported an
            // exception.
            reply.readException();
        } finally {
            // Done in finally so the pooled parcels are returned even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean isReady() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
            binder.transact(2, data, reply, 0);
            reply.readException();
            // Booleans travel as ints: any nonzero value means true, so 1 reads as true and 0 as
            // false.
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final Rect getFrame() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
            binder.transact(3, data, reply, 0);
            reply.readException();
            // A leading int flags presence: 0 yields null, and any other value means a Rect
            // follows and is read from the rest of the reply.
            return (0 != reply.readInt()) ? Rect.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setKeepScreenOn(boolean screenOn) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
            // Encoded as 1 or 0, which the stub decodes with a nonzero test.
            data.writeInt(screenOn ? 1 : 0);
            binder.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setFixedSize(int width, int height) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
            // Width is written before height; the stub reads them in this same order.
            data.writeInt(width);
            data.writeInt(height);
            binder.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setFormat(int format) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
            data.writeInt(format);
            binder.transact(6, data, reply, 0);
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
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
            // Carries no arguments beyond the interface token.
            binder.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setType(int type) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceHolderClient");
            data.writeInt(type);
            binder.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
