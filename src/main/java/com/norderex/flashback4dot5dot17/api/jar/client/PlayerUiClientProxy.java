/*
 * Sends IPlayerUiClient calls to the remote binder as blocking transactions. Each method writes
 * the interface token and one argument, transacts with the code the stub expects, rethrows any
 * exception reported in the reply, and recycles both parcels in finally.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.api.service.commands.IPlayerUiListener;

/**
 * Caller half of the player UI interface, with the codes of PlayerUiClientStub.
 */
final class PlayerUiClientProxy implements IPlayerUiClient {

    private IBinder remote;

    PlayerUiClientProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void setListener(IPlayerUiListener service) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // PlayerUiClientStub's enforceInterface refuses the call unless this token matches.
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerUiClient");
            // A null listener is sent as a null binder.
            data.writeStrongBinder((service != null) ? service.asBinder() : null);
            // Code 1 is the stub's setListener case, which turns the binder back into an
            // IPlayerUiListener.
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setControlsVisible(boolean visible) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerUiClient");
            // The stub reads any nonzero value as true, so true travels as 1 and false as 0.
            data.writeInt(visible ? 1 : 0);
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
