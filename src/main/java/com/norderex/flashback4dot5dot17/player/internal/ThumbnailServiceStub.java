/*
 * Receives load transactions for a ThumbnailService implemented in this process and unmarshals
 * them; subclasses supply load. asInterface lets callers use one type whether the service is in
 * this process or is reached through ThumbnailServiceProxy.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving half of ThumbnailService. Code 1 is load (video id, then the client binder) and must
 * match ThumbnailServiceProxy.
 */
public abstract class ThumbnailServiceStub extends Binder implements ThumbnailService {

    public ThumbnailServiceStub() {
        // Attaching the descriptor lets queryLocalInterface find this object, so callers in the
        // same process skip marshalling.
        attachInterface(this, "com.norderex.flashback4dot5dot17.player.internal.IThumbnailService");
    }

    /**
     * Returns null for a null binder, the local object for a binder in this process, and a proxy
     * otherwise.
     */
    public static ThumbnailService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // Non-null only when the binder lives in this process and has attached this descriptor.
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.player.internal.IThumbnailService");
        if (localInterface != null && localInterface instanceof ThumbnailService) {
            return (ThumbnailService) localInterface;
        }
        return new ThumbnailServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                // Answers the framework's descriptor query with the same string that proxies write
                // as their token.
                reply.writeString("com.norderex.flashback4dot5dot17.player.internal.IThumbnailService");
                return true;
            }

            case 1: {
                // Throws SecurityException if the caller's token names a different descriptor,
                // before any argument is read.
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IThumbnailService");
                String videoId = data.readString();
                IBinder client = data.readStrongBinder();
                // ThumbnailLoaderClientStub attaches no descriptor, so a client always goes
                // through the proxy.
                load(videoId, client != null ? new ThumbnailLoaderClientProxy(client) : null);
                // Writes the success marker that the proxy's readException reads; returning true
                // marks the code as handled.
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall back to Binder.
        return super.onTransact(code, data, reply, flags);
    }
}
