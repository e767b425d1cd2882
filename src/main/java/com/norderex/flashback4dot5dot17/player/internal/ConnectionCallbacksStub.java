/*
 * Server side of ConnectionCallbacks: a subclass implements onConnected, and onTransact decodes
 * incoming binder calls into it. The constructor registers this object under the interface
 * descriptor, so queryLocalInterface in the same process returns it directly.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ConnectionCallbacksStub extends Binder implements ConnectionCallbacks {
    public ConnectionCallbacksStub() {
        attachInterface(this, "com.norderex.flashback4dot5dot17.player.internal.IConnectionCallbacks");
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = true;
        switch (code) {
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
            // Answers a descriptor query with the same string the constructor registers.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.norderex.flashback4dot5dot17.player.internal.IConnectionCallbacks");
                break;
            case 1:
                // Rejects the call unless the caller wrote the matching interface token; the
                // string and binder are then read in the order the proxy writes them.
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IConnectionCallbacks");
                String packageName = data.readString();
                IBinder binder = data.readStrongBinder();
                this.onConnected(packageName, binder);
                reply.writeNoException();
                break;
        }
        return result;
    }
}
