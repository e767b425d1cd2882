/*
 * Client-side Binder proxy that turns each EmbeddedPlayer call into a blocking transaction on one
 * wrapped IBinder. Every method follows the same sequence. It obtains a request and a reply
 * Parcel, writes the interface token and then the arguments, and transacts with a fixed code from
 * 1 to 43. It then lets readException rethrow any failure recorded remotely, reads a return value
 * if there is one, and recycles both parcels in finally. The only state is the binder passed to
 * the constructor, which every method uses. Transaction codes, argument order and value encodings
 * together form a wire protocol that the receiving side must decode in exactly the same way, so
 * none of them can change on one side alone.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.norderex.flashback4dot5dot17.player.internal.dynamic.IObjectWrapper;
import com.norderex.flashback4dot5dot17.player.internal.dynamic.ObjectWrapperStub;

import java.util.List;

/**
 * Package-private and final, so callers reach the remote player only through the EmbeddedPlayer
 * interface. If the binder's process has died, transact throws a RemoteException subclass
 * (DeadObjectException) from whichever method is called.
 */
final class EmbeddedPlayerProxy implements EmbeddedPlayer {

    /**
     * Target of every transaction. It is assigned only in the constructor and never reassigned in
     * this class, so all calls on one proxy reach the same remote object.
     */
    private IBinder remote;

    /**
     * Stores the binder without validation and performs no IPC; the proxy holds no other state.
     */
    EmbeddedPlayerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void setFullscreen(boolean fullscreen) throws RemoteException {
        // Two pooled parcels per call. The request carries the token and arguments, and the reply
        // receives the exception header plus any result. Both go back to the pool in finally, even
        // when transact throws.
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            // The token goes first so the receiver can check it with Parcel.enforceInterface
            // before reading any argument, in the same way OnFullscreenListenerStub checks its own
            // descriptor.
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // Booleans travel as ints, 1 for true and 0 for false. The getters in this class read
            // any nonzero value back as true.
            dataPacket.writeInt(fullscreen ? 1 : 0);

            // Flags 0 makes this a two-way call: transact returns only after the remote side has
            // filled resultPacket, so the calling thread waits for the player.
            remote.transact(1, dataPacket, resultPacket, 0);
            // Rethrows an exception that the remote side wrote into the reply header. Without it
            // remote failures would pass silently, and any result read afterwards would start at
            // the wrong position.
            resultPacket.readException();
        } finally {
            // Neither parcel may be touched after recycle, because the pool can hand it to another
            // caller.
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void loadVideo(String videoId, int startTimeMillis) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // Argument order is part of the protocol: string first, then start time. For example,
            // loadVideo("abc", 5000) writes token, "abc", 5000 and then transacts code 2. Swapping
            // these writes without changing the reader would shift every value.
            dataPacket.writeString(videoId);
            dataPacket.writeInt(startTimeMillis);

            // cueVideo sends the identical payload under code 3, so the transaction code alone
            // tells loading and cueing apart.
            remote.transact(2, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void cueVideo(String videoId, int startTimeMillis) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            dataPacket.writeString(videoId);
            dataPacket.writeInt(startTimeMillis);

            remote.transact(3, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void loadVideoRange(String videoId, int startTimeMillis, int endTimeMillis) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // Both bounds are sent as raw ints, and nothing here checks that start precedes end; a
            // call with 10000 and 4000 is transmitted unchanged.
            dataPacket.writeString(videoId);
            dataPacket.writeInt(startTimeMillis);
            dataPacket.writeInt(endTimeMillis);
            remote.transact(4, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void cueVideoRange(String videoId, int startTimeMillis, int endTimeMillis) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            dataPacket.writeString(videoId);
            dataPacket.writeInt(startTimeMillis);
            dataPacket.writeInt(endTimeMillis);
            // Same id, start, end layout as loadVideoRange, differing only in code 5.
            remote.transact(5, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void loadPlaylist(List videoIds, int startIndex, int startTimeMillis) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // writeStringList writes the list size followed by each string, or -1 for a null list,
            // so an empty list and null arrive differently. With the raw List type, a non-String
            // element is only caught at runtime, when the cast to String fails during writing.
            dataPacket.writeStringList(videoIds);
            // The two ints follow the list, so the reader must consume every entry before reaching
            // them. For example, ["a","b"], 1, 0 is encoded as 2, "a", "b", 1, 0.
            dataPacket.writeInt(startIndex);
            dataPacket.writeInt(startTimeMillis);
            remote.transact(6, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void cuePlaylist(List videoIds, int startIndex, int startTimeMillis) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            dataPacket.writeStringList(videoIds);
            dataPacket.writeInt(startIndex);
            dataPacket.writeInt(startTimeMillis);
            // Same payload as loadPlaylist, distinguished only by code 7.
            remote.transact(7, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void play() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // Carries nothing but the token, yet the call still waits for the reply so that a
            // remote exception surfaces here.
            remote.transact(8, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void pause() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(9, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(10, dataPacket, resultPacket, 0);
            resultPacket.readException();
            // The return sits inside try so the int is read before finally recycles the reply. The
            // reply holds a single int after the exception header, and 1 or any other nonzero
            // value yields true.
            return resultPacket.readInt() != 0;
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public boolean isBuffering() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(11, dataPacket, resultPacket, 0);
            resultPacket.readException();
            return resultPacket.readInt() != 0;
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public boolean isFullscreen() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(12, dataPacket, resultPacket, 0);
            resultPacket.readException();
            return resultPacket.readInt() != 0;
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void stop() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(13, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void release() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // The proxy does not mark itself released, so later calls still transact on the same
            // binder.
            remote.transact(14, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public int getCurrentTime() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(15, dataPacket, resultPacket, 0);
            resultPacket.readException();
            // Returns the int exactly as the remote side wrote it; no unit conversion or range
            // check happens here.
            return resultPacket.readInt();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public int getDuration() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(16, dataPacket, resultPacket, 0);
            resultPacket.readException();
            return resultPacket.readInt();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void seekTo(int timeMillis) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // The position is sent unchanged, including negative values; no clamping happens in
            // this class.
            dataPacket.writeInt(timeMillis);
            remote.transact(17, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void setVolume(int volume) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // Volume is passed through without a range check.
            dataPacket.writeInt(volume);
            remote.transact(18, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void setMuted(boolean muted) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            dataPacket.writeInt(muted ? 1 : 0);
            remote.transact(19, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void setPlaybackSpeed(int speed) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // Speed is an int, so a fractional rate cannot be expressed through this call.
            dataPacket.writeInt(speed);
            remote.transact(20, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public int getVolume() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(21, dataPacket, resultPacket, 0);
            resultPacket.readException();
            // Read only after readException, as in every getter, so a remote failure throws
            // instead of returning a misread int.
            return resultPacket.readInt();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void setRepeatMode(int repeatMode) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // The mode int is sent without mapping; its meaning is fixed only by whatever decodes
            // code 22.
            dataPacket.writeInt(repeatMode);
            remote.transact(22, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void setQuality(String quality) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // writeString accepts null and encodes it as a null-string marker, so a null quality
            // is transmitted rather than rejected.
            dataPacket.writeString(quality);
            remote.transact(23, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void setLooping(boolean looping) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            dataPacket.writeInt(looping ? 1 : 0);
            remote.transact(24, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void setShuffle(boolean shuffled) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            dataPacket.writeInt(shuffled ? 1 : 0);
            remote.transact(25, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void setFullscreenListener(OnFullscreenListener listener) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // Sends the listener's binder, not the object itself. The remote side gets a handle
            // and calls back through it, and for an OnFullscreenListenerStub those calls arrive in
            // its onTransact on code 1. A null listener writes a null binder instead of throwing.
            dataPacket.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(26, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void setCallback(PlaylistEventListener listener) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // Same null-tolerant binder encoding as setFullscreenListener, under code 27.
            dataPacket.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(27, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void setEventListener(PlayerStateChangeListener listener) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // Same binder encoding again, under code 28.
            dataPacket.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(28, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void setStateListener(PlaybackEventListener listener) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // Same binder encoding, under code 29.
            dataPacket.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(29, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void clearQueue() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(30, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void resume() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // Sent as its own code 31, separate from play's code 8, so the receiver can tell the
            // two apart although neither carries arguments.
            remote.transact(31, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void applyConfiguration(Configuration newConfig) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");

            // The leading int is a presence flag: 1 followed by the Configuration's fields, or 0
            // with nothing after. For example, a null config produces the token and then 0 only.
            // The reader must check the flag before unparcelling.
            if (newConfig != null) {
                dataPacket.writeInt(1);
                // The fields are written inline right after the 1 flag, and the reader expects
                // them exactly there.
                newConfig.writeToParcel(dataPacket, 0);
            } else {
                dataPacket.writeInt(0);
            }

            remote.transact(32, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void prepare() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(33, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void reset() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(34, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void rewind() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(35, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void skipNext() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(36, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void setInForeground(boolean inForeground) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            // Encoded as 1 or 0 like the other boolean arguments.
            dataPacket.writeInt(inForeground ? 1 : 0);
            remote.transact(37, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public void skipPrevious() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(38, dataPacket, resultPacket, 0);
            resultPacket.readException();
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public Bundle getState() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(39, dataPacket, resultPacket, 0);
            resultPacket.readException();
            // The reply layout is a presence flag followed, when the flag is nonzero, by a Bundle.
            // A 0 flag returns null, so callers must handle a missing state.
            if (resultPacket.readInt() != 0) {
                // Reads the Bundle from the reply's position just after the flag, and does so
                // before finally recycles the parcel.
                return Bundle.CREATOR.createFromParcel(resultPacket);
            } else {
                return null;
            }
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public boolean restoreState(Bundle state) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");

            // Uses the same presence-flag encoding as applyConfiguration, so a null state sends
            // only the 0 flag.
            if (state != null) {
                dataPacket.writeInt(1);
                state.writeToParcel(dataPacket, 0);
            } else {
                dataPacket.writeInt(0);
            }

            remote.transact(40, dataPacket, resultPacket, 0);
            resultPacket.readException();
            // The boolean result is read after readException, with nonzero meaning true.
            return resultPacket.readInt() != 0;
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");

            // keyCode is written on its own before the flagged KeyEvent, so the receiver gets the
            // code even when the event is null; a call with a code and a null event becomes that
            // int followed by 0.
            dataPacket.writeInt(keyCode);

            if (keyEvent != null) {
                dataPacket.writeInt(1);
                keyEvent.writeToParcel(dataPacket, 0);
            } else {
                dataPacket.writeInt(0);
            }
            remote.transact(41, dataPacket, resultPacket, 0);
            resultPacket.readException();
            return resultPacket.readInt() != 0;
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            dataPacket.writeInt(keyCode);

            if (keyEvent != null) {
                dataPacket.writeInt(1);
                keyEvent.writeToParcel(dataPacket, 0);
            } else {
                dataPacket.writeInt(0);
            }

            // Identical layout to onKeyDown; only code 42 distinguishes key release from key
            // press.
            remote.transact(42, dataPacket, resultPacket, 0);
            resultPacket.readException();
            return resultPacket.readInt() != 0;
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }

    @Override
    public IObjectWrapper getViewWrapper() throws RemoteException {
        Parcel dataPacket = Parcel.obtain();
        Parcel resultPacket = Parcel.obtain();

        try {
            dataPacket.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
            remote.transact(43, dataPacket, resultPacket, 0);
            resultPacket.readException();
            // The reply carries a binder rather than data. readStrongBinder and
            // ObjectWrapperStub.asInterface both run before finally recycles the reply.
            return ObjectWrapperStub.asInterface(resultPacket.readStrongBinder());
        } finally {
            resultPacket.recycle();
            dataPacket.recycle();
        }
    }
}
