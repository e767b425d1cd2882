/*
 * Sends each IPlayerSurfaceClient call to the remote binder as a blocking transaction. All four
 * methods follow one pattern: obtain data and reply parcels, write the interface token and any
 * ints, transact with the code the stub expects, rethrow a reported remote exception, and recycle
 * both parcels in finally.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller half of the player surface interface, with the codes of PlayerSurfaceClientStub.
 */
final class PlayerSurfaceClientProxy implements IPlayerSurfaceClient {

    private IBinder remote;

    PlayerSurfaceClientProxy(IBinder binder) {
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
            // The stub's enforceInterface refuses the call unless this token equals its
            // descriptor.
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerSurfaceClient");
            // Code 1 reaches the stub's show case; flags 0 make transact wait for the reply.
            remote.transact(1, data, reply, 0);
            // Rethrows an exception the far side's implementation wrote into the reply.
            reply.readException();
        } finally {
            // Runs even after a failed transact, so neither parcel is left out of the pool.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setSurfaceSize(int width, int height) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerSurfaceClient");
            // Width goes first, then height; the stub reads them in this order.
            data.writeInt(width);
            data.writeInt(height);
            // For a 1920 by 1080 surface the data holds the token, 1920, then 1080, sent as code
            // 2.
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void hide() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerSurfaceClient");
            remote.transact(3, data, reply, 0);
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
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerSurfaceClient");
            remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
