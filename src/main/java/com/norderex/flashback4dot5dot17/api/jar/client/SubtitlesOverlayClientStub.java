/*
 * Abstract Binder on the receiving side of the ISubtitlesOverlayClient descriptor. It decodes
 * incoming transactions and dispatches them to IPlayerEventClient methods that a subclass
 * implements. asInterface turns an IBinder into an IPlayerEventClient: it returns the object
 * itself when it lives in the same process and wraps it in SubtitlesOverlayClientProxy otherwise.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.core.model.SubtitleWindowSnapshot;

public abstract class SubtitlesOverlayClientStub extends Binder implements IPlayerEventClient {

    public SubtitlesOverlayClientStub() {
        // Registers this object under the descriptor, so queryLocalInterface on it returns the
        // object itself for in-process callers.
        attachInterface(this, "com.norderex.flashback4dot5dot17.api.jar.client.ISubtitlesOverlayClient");
    }

    public static IPlayerEventClient asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy around nothing.
        if (binder == null)
            return null;
        IInterface localInterface = binder
                .queryLocalInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISubtitlesOverlayClient");
        // The instanceof test means a local object registered under this descriptor but not
        // implementing IPlayerEventClient is proxied instead of cast.
        if (localInterface != null && localInterface instanceof IPlayerEventClient)
            return (IPlayerEventClient) localInterface;
        return new SubtitlesOverlayClientProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers the binder framework's descriptor query; no interface token is checked here.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.norderex.flashback4dot5dot17.api.jar.client.ISubtitlesOverlayClient");
                return true;
            }

            // Codes 1 to 4 must match the numbers the sending side uses. Each case checks the
            // caller's interface token before reading anything, then unmarshals arguments in the
            // order they were written.
            case 1: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISubtitlesOverlayClient");
                // The list is rebuilt element by element through SubtitleWindowSnapshot.CREATOR.
                setItems(data.createTypedArrayList(SubtitleWindowSnapshot.CREATOR));
                reply.writeNoException();
                return true;
            }

            case 2: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISubtitlesOverlayClient");
                this.start();
                reply.writeNoException();
                return true;
            }

            case 3: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISubtitlesOverlayClient");
                this.stop();
                reply.writeNoException();
                return true;
            }

            case 4: {
                data.enforceInterface("com.norderex.flashback4dot5dot17.api.jar.client.ISubtitlesOverlayClient");
                // The mode arrives as a raw int and is passed on unchanged.
                setMode(data.readInt());
                reply.writeNoException();
                return true;
            }

            // Unknown codes fall back to Binder's default handling.
            default:
                return super.onTransact(code, data, reply, flags);
        }

    }
}
