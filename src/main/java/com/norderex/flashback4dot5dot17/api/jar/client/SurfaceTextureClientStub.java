/*
 * Abstract Binder that receives ISurfaceTextureClient transactions and calls the subclass's
 * setCallback. Its asInterface gives callers either the local implementation or a
 * SurfaceTextureClientProxy.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.api.service.commands.SurfaceTextureCallback;
import com.norderex.flashback4dot5dot17.api.service.commands.SurfaceTextureCallbackStub;

public abstract class SurfaceTextureClientStub extends Binder implements SurfaceTextureClient {

    public SurfaceTextureClientStub() {
        // Attaching the descriptor makes queryLocalInterface return this object for in-process
        // callers.
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceTextureClient");
    }


    public static SurfaceTextureClient asInterface(IBinder binder) {
        // A null binder yields null.
        if (binder == null)
            return null;
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceTextureClient");
        // Only a local object that implements SurfaceTextureClient is returned directly; every
        // other binder is proxied.
        if (localInterface != null && localInterface instanceof SurfaceTextureClient)
            return (SurfaceTextureClient) localInterface;
        return new SurfaceTextureClientProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Descriptor query from the binder framework; no token check applies.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceTextureClient");
                return true;
            }
            case 1: {
                // The token is checked before the binder is read; a mismatch throws
                // SecurityException.
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISurfaceTextureClient");
                // The incoming binder is converted with SurfaceTextureCallbackStub.asInterface
                // before it reaches setCallback.
                SurfaceTextureCallback callback = SurfaceTextureCallbackStub.asInterface(data.readStrongBinder());
                setCallback(callback);
                reply.writeNoException();
                return true;
            }
        }
        // Other codes use Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
