/*
 * Receives IPlayerSurfaceClient calls from other processes and turns received binders back into
 * the interface. onTransact checks the token of each incoming transaction, reads any arguments in
 * the order the proxy wrote them, and calls the matching abstract method. It then writes an empty
 * exception marker, so the proxy's readException returns normally.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving half of the player surface interface. Codes 1 show, 2 setSurfaceSize, 3 hide and 4
 * release must match PlayerSurfaceClientProxy.
 */
public abstract class PlayerSurfaceClientStub extends Binder implements IPlayerSurfaceClient {

    public PlayerSurfaceClientStub() {
        // Must equal the token PlayerSurfaceClientProxy writes and the string that asInterface and
        // onTransact use.
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.jar.client.IPlayerSurfaceClient");
    }

    /**
     * Returns null for a null binder, the local object for a binder in this process, and a proxy
     * otherwise.
     */
    public static IPlayerSurfaceClient asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerSurfaceClient");
        // A binder from this process yields the implementation itself, so its calls skip
        // parceling; the instanceof test stops an object of another type under this string from
        // being cast.
        if (localInterface != null && localInterface instanceof IPlayerSurfaceClient) {
            return (IPlayerSurfaceClient) localInterface;
        }
        return new PlayerSurfaceClientProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerSurfaceClient");
                return true;
            }

            case 1: {
                // Throws before the call runs if the caller wrote a different token.
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerSurfaceClient");
                show();
                // Written only after show returns, so the proxy's readException finds no error.
                reply.writeNoException();
                return true;
            }

            case 2: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerSurfaceClient");
                // Width is read before height, the same order the proxy writes them.
                int width = data.readInt();
                int height = data.readInt();
                // The ints are passed on unchecked, so zero or negative sizes reach setSurfaceSize
                // as sent.
                setSurfaceSize(width, height);
                reply.writeNoException();
                return true;
            }

            case 3: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerSurfaceClient");
                hide();
                reply.writeNoException();
                return true;
            }

            case 4: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.IPlayerSurfaceClient");
                release();
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall back to Binder.
        return super.onTransact(code, data, reply, flags);
    }
}
