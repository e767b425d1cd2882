/*
 * Sends playback events to a listener in another process: each method marshals its event as a
 * numbered Binder transaction and waits for the reply. The codes 1 to 5 and the optional single
 * int argument must match what the receiving stub reads.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of PlaybackEventListener, with the codes of PlaybackEventListenerStub.
 */
final class PlaybackEventListenerProxy implements PlaybackEventListener {
    private IBinder remote;

    PlaybackEventListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    public final IBinder asBinder() {
        return this.remote;
    }

    public final void onPlay() throws RemoteException {
        send(1, null);
    }

    public final void onPause() throws RemoteException {
        send(2, null);
    }

    public final void onEnded() throws RemoteException {
        send(3, null);
    }

    public final void onBufferingChanged(boolean buffering) throws RemoteException {
        // Booleans travel as an int: 1 for true, 0 for false.
        send(4, buffering ? 1 : 0);
    }

    public final void onSeek(int millis) throws RemoteException {
        send(5, millis);
    }

    /**
     * A null value writes nothing after the interface token; otherwise one int follows, e.g.
     * onSeek(2500) sends code 5 followed by 2500.
     */
    private void send(int code, Integer value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IPlaybackEventListener");
            if (value != null) {
                data.writeInt(value);
            }
            // Flags 0 make the call synchronous; readException rethrows an exception the receiver
            // wrote into the reply.
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
