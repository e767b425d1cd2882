/*
 * Client-side proxy that sends setCallback over the wrapped IBinder as transaction 1 with the
 * ISurfaceTextureClient token. This matches what SurfaceTextureClientStub expects.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.api.service.commands.SurfaceTextureCallback;

final class SurfaceTextureClientProxy implements SurfaceTextureClient {

    private IBinder remote;

    SurfaceTextureClientProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void setCallback(SurfaceTextureCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceTextureClient");
            // A null callback is written as a null binder. Otherwise the callback's binder is sent
            // so the remote side can call back into it.
            data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            remote.transact(1, data, reply, 0);
            // Rethrows any exception the remote side wrote. The parcels are recycled in finally
            // either way.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
