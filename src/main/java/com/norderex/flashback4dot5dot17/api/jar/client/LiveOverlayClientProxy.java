/*
 * Turns each ILiveOverlayClient call into a blocking transaction on the remote binder. Every
 * method obtains data and reply parcels, writes the interface token and its arguments, transacts
 * with the code the stub expects, rethrows any exception the far side reported, and recycles both
 * parcels in finally.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.api.service.commands.ILiveListener;

/**
 * Caller half of the live overlay interface, with the codes of LiveOverlayClientStub.
 */
final class LiveOverlayClientProxy implements ILiveOverlayClient {

    private IBinder remote;

    LiveOverlayClientProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void setListener(ILiveListener service) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The stub's enforceInterface compares this token with its own descriptor and refuses
            // the call on a mismatch.
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ILiveOverlayClient");
            // A null listener is sent as a null binder.
            data.writeStrongBinder((service != null) ? service.asBinder() : null);
            // Code 1 reaches the stub's setListener case; flags 0 make transact wait for the
            // reply.
            remote.transact(1, data, reply, 0);
            // Rethrows an exception that the far side's implementation raised and wrote into the
            // reply.
            reply.readException();
        } finally {
            // Runs even when transact or readException throws, so both parcels always go back to
            // the pool.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void updatePosition(long position, boolean isPlaying, boolean isBuffering) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ILiveOverlayClient");
            // For position 90000 while playing and not buffering, the data holds the token, the
            // long 90000, then the ints 1 and 0.
            data.writeLong(position);
            // Booleans travel as ints: 1 for true, 0 for false.
            data.writeInt(isPlaying ? 1 : 0);
            data.writeInt(isBuffering ? 1 : 0);
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void stop() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ILiveOverlayClient");
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
