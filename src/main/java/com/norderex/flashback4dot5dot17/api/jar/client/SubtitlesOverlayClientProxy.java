/*
 * Sends IPlayerEventClient calls to the remote binder as blocking transactions with codes 1 to 4.
 * Each method obtains data and reply parcels, writes the token and any argument, transacts,
 * rethrows an exception the far side reported, and recycles both parcels in finally; only setItems
 * and setMode carry data.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.core.model.SubtitleWindowSnapshot;

import java.util.List;

/**
 * Caller half of the subtitles overlay interface, with the codes of SubtitlesOverlayClientStub.
 */
final class SubtitlesOverlayClientProxy implements IPlayerEventClient {

    private IBinder remote;

    SubtitlesOverlayClientProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void setItems(List<SubtitleWindowSnapshot> items) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token is the ISubtitlesOverlayClient descriptor, not this interface's name, so
            // the receiving side must check that exact string.
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ISubtitlesOverlayClient");
            // The stub reads this with createTypedArrayList; a null list arrives as null.
            data.writeTypedList(items);
            // Code 1 is setItems; flags 0 make transact wait for the reply.
            remote.transact(1, data, reply, 0);
            // Rethrows an exception that the far side wrote into the reply.
            reply.readException();
        } finally {
            // Runs even when transact throws, so both parcels always return to the pool.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void start() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ISubtitlesOverlayClient");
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
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ISubtitlesOverlayClient");
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setMode(int mode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.ISubtitlesOverlayClient");
            // The mode goes out as a raw int with no check here; code 4 carries nothing else.
            data.writeInt(mode);
            remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
