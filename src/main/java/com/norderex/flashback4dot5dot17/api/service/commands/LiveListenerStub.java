/*
 * Base for an in-process object that receives stop: a subclass implements stop, and onTransact
 * turns transaction 1 from a LiveListenerProxy into that call. Callers use asInterface on a
 * received binder, so code holding an ILiveListener works alike in the same process and across
 * processes.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving half of the live listener interface. Code 1 is stop and must match LiveListenerProxy.
 */
public abstract class LiveListenerStub extends Binder implements ILiveListener {

    public LiveListenerStub() {
        // Registering the descriptor is what lets queryLocalInterface in asInterface find this
        // object within the same process, so local calls skip parcels entirely.
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.service.jar.ILiveListener");
    }

    /**
     * Returns null for a null binder, the local object for a binder in this process, and a proxy
     * otherwise.
     */
    public static ILiveListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.api.service.jar.ILiveListener");
        if (localInterface != null && localInterface instanceof ILiveListener) {
            return (ILiveListener) localInterface;
        }
        return new LiveListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.norderex.flashback4dot5dot17.api.service.jar.ILiveListener");
                return true;
            }

            case 1: {
                // Rejects a parcel whose token is not the one the proxy writes, before stop runs.
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.service.jar.ILiveListener");
                stop();
                // Lets the proxy's readException return normally.
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall back to Binder.
        return super.onTransact(code, data, reply, flags);
    }
}
