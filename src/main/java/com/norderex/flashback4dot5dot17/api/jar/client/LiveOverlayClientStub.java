/*
 * Receives ILiveOverlayClient calls from other processes and turns received binders back into the
 * interface. Binder hands each transaction to onTransact, which checks the token, reads the
 * arguments in the order the proxy wrote them, and calls the abstract method. It then writes an
 * empty exception marker, so the proxy's readException returns normally.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.api.service.commands.LiveListenerStub;

/**
 * Receiving half of the live overlay interface. Codes 1 setListener, 2 updatePosition and 3 stop
 * must match LiveOverlayClientProxy.
 */
public abstract class LiveOverlayClientStub extends Binder implements ILiveOverlayClient {

    public LiveOverlayClientStub() {
        // This descriptor must equal the token the proxy writes and the string that asInterface
        // and onTransact use.
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.jar.client.ILiveOverlayClient");
    }

    /**
     * Returns null for a null binder, the local object for a binder in this process, and a proxy
     * otherwise.
     */
    public static ILiveOverlayClient asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.jar.client.ILiveOverlayClient");
        // An in-process binder yields the implementation itself, so its calls skip parceling; the
        // instanceof test keeps an object of another type registered under this string from being
        // cast.
        if (localInterface != null && localInterface instanceof ILiveOverlayClient) {
            return (ILiveOverlayClient) localInterface;
        }
        return new LiveOverlayClientProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Binder's own descriptor query, answered with the attached string.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.norderex.flashback4dot5dot17.api.jar.client.ILiveOverlayClient");
                return true;
            }

            case 1: {
                // Throws before any argument is read if the caller wrote a different token.
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ILiveOverlayClient");
                // The listener arrives as a strong binder and is turned back into an interface
                // before use.
                setListener(LiveListenerStub.asInterface(data.readStrongBinder()));
                // Written only after the method returns, so the proxy's readException finds no
                // error.
                reply.writeNoException();
                return true;
            }

            case 2: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ILiveOverlayClient");
                // Position first, then the two flags, the order the proxy writes them.
                long position = data.readLong();
                boolean isPlaying = 0 != data.readInt();
                boolean isBuffering = 0 != data.readInt();
                updatePosition(position, isPlaying, isBuffering);
                reply.writeNoException();
                return true;
            }

            case 3: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ILiveOverlayClient");
                stop();
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall back to Binder.
        return super.onTransact(code, data, reply, flags);
    }
}
