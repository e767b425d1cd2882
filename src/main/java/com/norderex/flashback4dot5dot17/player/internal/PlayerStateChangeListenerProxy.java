/*
 * Sends player state changes to a listener across Binder, one synchronous transaction per event
 * with codes 1 to 6. Only onVideoChanged and onError carry an argument, a string.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of PlayerStateChangeListener, with the codes of PlayerStateChangeListenerStub.
 */
final class PlayerStateChangeListenerProxy implements PlayerStateChangeListener {
    private IBinder remote;

    PlayerStateChangeListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    public final IBinder asBinder() {
        return this.remote;
    }

    public final void onLoading() throws RemoteException {
        send(1, null, false);
    }

    public final void onVideoChanged(String videoId) throws RemoteException {
        send(2, videoId, true);
    }

    public final void onPlaying() throws RemoteException {
        send(3, null, false);
    }

    public final void onPaused() throws RemoteException {
        send(4, null, false);
    }

    public final void onStopped() throws RemoteException {
        send(5, null, false);
    }

    public final void onError(String error) throws RemoteException {
        send(6, error, true);
    }

    /**
     * withValue, not a null check, decides whether a string is written, so onError(null) still
     * sends a null string that the receiver reads back as null instead of finding the parcel
     * short.
     */
    private void send(int code, String value, boolean withValue) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IPlayerStateChangeListener");
            if (withValue) {
                data.writeString(value);
            }
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
