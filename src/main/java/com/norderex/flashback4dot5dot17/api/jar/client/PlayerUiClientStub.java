/*
 * Receives IPlayerUiClient calls from other processes and turns received binders back into the
 * interface. onTransact checks each call's token and rebuilds its argument, either a listener from
 * a strong binder or a flag from an int, then calls the abstract method. Last, it writes an empty
 * exception marker for the proxy's readException.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.api.service.commands.PlayerUiListenerStub;

/**
 * Receiving half of the player UI interface. Codes 1 setListener and 2 setControlsVisible must
 * match PlayerUiClientProxy.
 */
public abstract class PlayerUiClientStub extends Binder implements IPlayerUiClient {

    public PlayerUiClientStub() {
        // Must equal the token PlayerUiClientProxy writes and the string that asInterface and
        // onTransact use.
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.jar.client.IPlayerUiClient");
    }

    /**
     * Returns null for a null binder, the local object for a binder in this process, and a proxy
     * otherwise.
     */
    public static IPlayerUiClient asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerUiClient");
        // A binder from this process yields the implementation itself, so calls skip parceling;
        // the instanceof test stops an object of another type under this string from being cast.
        if (localInterface != null && localInterface instanceof IPlayerUiClient) {
            return (IPlayerUiClient) localInterface;
        }
        return new PlayerUiClientProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerUiClient");
                return true;
            }

            case 1: {
                // Throws before the listener is read if the caller wrote a different token.
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerUiClient");
                // The listener arrives as a strong binder and is turned back into an interface
                // before use.
                setListener(PlayerUiListenerStub.asInterface(data.readStrongBinder()));
                // Written only after setListener returns, so the proxy's readException finds no
                // error.
                reply.writeNoException();
                return true;
            }

            case 2: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerUiClient");
                // Any nonzero int reads as true.
                setControlsVisible(0 != data.readInt());
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall back to Binder.
        return super.onTransact(code, data, reply, flags);
    }
}
