/*
 * Server-side Binder base that decodes incoming fullscreen-change calls and passes them to a
 * subclass's onFullscreenChanged. Code 1 checks the descriptor, reads one int as a boolean and
 * writes an empty success reply. INTERFACE_TRANSACTION returns the descriptor, and any other code
 * falls through to Binder's default handling.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class OnFullscreenListenerStub extends Binder implements OnFullscreenListener {

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IOnFullscreenListener");
                onFullscreenChanged(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case INTERFACE_TRANSACTION:
                reply.writeString("com.norderex.flashback4dot5dot17.player.internal.IOnFullscreenListener");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

}
