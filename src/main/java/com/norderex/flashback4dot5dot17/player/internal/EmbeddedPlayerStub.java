package com.norderex.flashback4dot5dot17.player.internal;

import android.content.res.Configuration;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.norderex.flashback4dot5dot17.player.internal.dynamic.IObjectWrapper;

import java.util.List;

/**
 * A subclass must implement every EmbeddedPlayer method; this class only handles encoding and
 * dispatch.
 */
public abstract class EmbeddedPlayerStub extends Binder implements EmbeddedPlayer {
    /**
     * Registers this object under the descriptor, which lets queryLocalInterface in
     * toEmbeddedPlayer hand back this instance instead of a proxy when caller and stub share a
     * process.
     */
    public EmbeddedPlayerStub() {
        attachInterface(this, "com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
    }

    /**
     * Returns null for a null binder, the local object when the binder was registered under the
     * descriptor in this process, and otherwise an EmbeddedPlayerProxy built around the binder.
     */
    public static EmbeddedPlayer toEmbeddedPlayer(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // The instanceof test covers an object registered under this descriptor that does not
        // implement EmbeddedPlayer; such a binder falls through to the proxy.
        IInterface localInterface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
        if (localInterface != null && localInterface instanceof EmbeddedPlayer)
            return (EmbeddedPlayer) localInterface;
        // A new proxy is created on each call for a non-local binder; nothing is cached here.
        return new EmbeddedPlayerProxy(binder);
    }

    public IBinder asBinder() {
        return this;
    }

    /**
     * Each case first calls enforceInterface, which throws unless the data parcel starts with the
     * matching interface token, then reads arguments in the exact order the sender wrote them;
     * reading out of order would misparse every later value. Methods with a result write the
     * status header with writeNoException first and the value after it, because
     * Parcel.readException on the receiving side consumes that header before the value is read.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = true;
        switch (code) {
            // Java picks the case by label, so listing default first does not change matching;
            // codes with no case here go to Binder.onTransact, whose return value becomes the
            // result.
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
            // Answers a descriptor query with the string the constructor registered, without
            // checking an interface token.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                break;
            case 1:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // Booleans travel as ints: 0 becomes false and any other value, such as 1 or 7,
                // becomes true. The same rule holds in cases 19, 24, 25 and 37.
                this.setFullscreen(data.readInt() != 0);
                reply.writeNoException();
                break;
            case 2:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // Code 2 reads the id and then the start value; code 3 below uses the same layout
                // for cueVideo.
                String id = data.readString();
                int startMillis = data.readInt();
                this.loadVideo(id, startMillis);
                reply.writeNoException();
                break;
            case 3:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                String cueId = data.readString();
                int cueStartMillis = data.readInt();
                this.cueVideo(cueId, cueStartMillis);
                reply.writeNoException();
                break;
            case 4:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // Codes 4 and 5 share the layout id, start, end; a caller sending start 1000 and
                // end 5000 must write the two ints in that order, or the stub receives them
                // swapped.
                String rangeId = data.readString();
                int start = data.readInt();
                int end = data.readInt();
                this.loadVideoRange(rangeId, start, end);
                reply.writeNoException();
                break;
            case 5:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                String videoId = data.readString();
                int startMs = data.readInt();
                int endMs = data.readInt();
                this.cueVideoRange(videoId, startMs, endMs);
                reply.writeNoException();
                break;
            case 6:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // createStringArrayList rebuilds the list of strings the caller wrote, then the
                // index and start follow; code 7 below reads the same layout for cuePlaylist.
                List loadIds = data.createStringArrayList();
                int loadIndex = data.readInt();
                int loadStartTime = data.readInt();
                this.loadPlaylist(loadIds, loadIndex, loadStartTime);
                reply.writeNoException();
                break;
            case 7:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                List idsList = data.createStringArrayList();
                int idx = data.readInt();
                int startTime = data.readInt();
                this.cuePlaylist(idsList, idx, startTime);
                reply.writeNoException();
                break;
            case 8:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // Codes 8, 9, 13, 14, 30, 31, 33 to 36 and 38 take no arguments and write nothing
                // beyond the status header.
                this.play();
                reply.writeNoException();
                break;
            case 9:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                this.pause();
                reply.writeNoException();
                break;
            case 10:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // Codes 10, 11 and 12 return their boolean as 1 or 0 after the status header.
                boolean isPlaying = this.isPlaying();
                reply.writeNoException();
                reply.writeInt(isPlaying ? 1 : 0);
                break;
            case 11:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                boolean isBuffering = this.isBuffering();
                reply.writeNoException();
                reply.writeInt(isBuffering ? 1 : 0);
                break;
            case 12:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                boolean isFullscreen = this.isFullscreen();
                reply.writeNoException();
                reply.writeInt(isFullscreen ? 1 : 0);
                break;
            case 13:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                this.stop();
                reply.writeNoException();
                break;
            case 14:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // Forwards release to the subclass; this stub holds no fields of its own to clear.
                this.release();
                reply.writeNoException();
                break;
            case 15:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // Codes 15, 16 and 21 return a plain int after the status header, with no
                // conversion.
                int currentTime = this.getCurrentTime();
                reply.writeNoException();
                reply.writeInt(currentTime);
                break;
            case 16:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                int duration = this.getDuration();
                reply.writeNoException();
                reply.writeInt(duration);
                break;
            case 17:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // Codes 17, 18, 20 and 22 each read one int and pass it through unchanged; no
                // range check happens here.
                int time = data.readInt();
                this.seekTo(time);
                reply.writeNoException();
                break;
            case 18:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                int level = data.readInt();
                this.setVolume(level);
                reply.writeNoException();
                break;
            case 19:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                boolean muted = data.readInt() != 0;
                this.setMuted(muted);
                reply.writeNoException();
                break;
            case 20:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                int speed = data.readInt();
                this.setPlaybackSpeed(speed);
                reply.writeNoException();
                break;
            case 21:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                int currentVolume = this.getVolume();
                reply.writeNoException();
                reply.writeInt(currentVolume);
                break;
            case 22:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                int repeatMode = data.readInt();
                this.setRepeatMode(repeatMode);
                reply.writeNoException();
                break;
            case 23:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // The quality string is passed on as read, including null if the caller wrote
                // null.
                String quality = data.readString();
                this.setQuality(quality);
                reply.writeNoException();
                break;
            case 24:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                boolean loop = data.readInt() != 0;
                this.setLooping(loop);
                reply.writeNoException();
                break;
            case 25:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                boolean shuffle = data.readInt() != 0;
                this.setShuffle(shuffle);
                reply.writeNoException();
                break;
            case 26:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // Codes 26 to 29 decode a listener the same way: a null binder gives a null
                // listener, a binder whose local interface implements the listener type is used
                // directly, and any other binder is wrapped in the matching proxy class.
                IBinder fullscreenBinder = data.readStrongBinder();
                OnFullscreenListener fullscreenListener = null;
                if (fullscreenBinder != null) {
                    // queryLocalInterface yields an object only when the listener was registered
                    // under this descriptor in the same process, so the call then skips the binder
                    // round trip.
                    IInterface fullscreenIface = fullscreenBinder.queryLocalInterface("com.norderex.flashback4dot5dot17.player.internal.IOnFullscreenListener");
                    if (fullscreenIface != null && fullscreenIface instanceof OnFullscreenListener) {
                        fullscreenListener = (OnFullscreenListener) fullscreenIface;
                    } else {
                        fullscreenListener = new FullscreenListenerProxy(fullscreenBinder);
                    }
                }
                this.setFullscreenListener(fullscreenListener);
                reply.writeNoException();
                break;
            case 27:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // Same pattern as code 26, for the playlist listener passed to setCallback.
                IBinder playlistBinder = data.readStrongBinder();
                PlaylistEventListener playlistListener = null;
                if (playlistBinder != null) {
                    IInterface playlistIface = playlistBinder.queryLocalInterface("com.norderex.flashback4dot5dot17.player.internal.IPlaylistEventListener");
                    if (playlistIface != null && playlistIface instanceof PlaylistEventListener) {
                        playlistListener = (PlaylistEventListener) playlistIface;
                    } else {
                        playlistListener = new PlaylistEventListenerProxy(playlistBinder);
                    }
                }
                this.setCallback(playlistListener);
                reply.writeNoException();
                break;
            case 28:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // Same pattern again, for the state-change listener passed to setEventListener.
                IBinder binder = data.readStrongBinder();
                PlayerStateChangeListener listener = null;
                if (binder != null) {
                    IInterface iface = binder.queryLocalInterface("com.norderex.flashback4dot5dot17.player.internal.IPlayerStateChangeListener");
                    if (iface != null && iface instanceof PlayerStateChangeListener) {
                        listener = (PlayerStateChangeListener) iface;
                    } else {
                        listener = new PlayerStateChangeListenerProxy(binder);
                    }
                }
                this.setEventListener(listener);
                reply.writeNoException();
                break;
            case 29:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // Same pattern, for the playback listener passed to setStateListener.
                IBinder playbackBinder = data.readStrongBinder();
                PlaybackEventListener playbackListener = null;
                if (playbackBinder != null) {
                    IInterface playbackIface = playbackBinder.queryLocalInterface("com.norderex.flashback4dot5dot17.player.internal.IPlaybackEventListener");
                    if (playbackIface != null && playbackIface instanceof PlaybackEventListener) {
                        playbackListener = (PlaybackEventListener) playbackIface;
                    } else {
                        playbackListener = new PlaybackEventListenerProxy(playbackBinder);
                    }
                }
                this.setStateListener(playbackListener);
                reply.writeNoException();
                break;
            case 30:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                this.clearQueue();
                reply.writeNoException();
                break;
            case 31:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                this.resume();
                reply.writeNoException();
                break;
            case 32:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // A nullable parcelable arrives as an int flag followed, only when the flag is
                // nonzero, by the object itself; a flag of 0 gives null and nothing more is read.
                Configuration config = null;
                if (data.readInt() != 0) {
                    // Configuration.CREATOR reads the configuration fields directly after the
                    // flag, so the sender must have written them in the layout that CREATOR
                    // expects.
                    config = Configuration.CREATOR.createFromParcel(data);
                }
                this.applyConfiguration(config);
                reply.writeNoException();
                break;
            case 33:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                this.prepare();
                reply.writeNoException();
                break;
            case 34:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                this.reset();
                reply.writeNoException();
                break;
            case 35:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                this.rewind();
                reply.writeNoException();
                break;
            case 36:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                this.skipNext();
                reply.writeNoException();
                break;
            case 37:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                boolean inFg = data.readInt() != 0;
                this.setInForeground(inFg);
                reply.writeNoException();
                break;
            case 38:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                this.skipPrevious();
                reply.writeNoException();
                break;
            case 39:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // A null state is sent back as flag 0 with no bundle; otherwise flag 1 precedes
                // the bundle, matching the nullable layout used for incoming parcelables.
                Bundle state = this.getState();
                reply.writeNoException();
                if (state != null) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the bundle as a return value being
                    // written into a reply.
                    state.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                break;
            case 40:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // Uses the same flag-then-object layout as code 32; the restore outcome is
                // returned as 1 or 0.
                Bundle bundleToRestore = null;
                if (data.readInt() != 0) {
                    bundleToRestore = Bundle.CREATOR.createFromParcel(data);
                }
                boolean success = this.restoreState(bundleToRestore);
                reply.writeNoException();
                reply.writeInt(success ? 1 : 0);
                break;
            case 41:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                // Codes 41 and 42 read the key code before the nullable event flag, so the int key
                // code always comes first in the parcel.
                int keyCode = data.readInt();
                KeyEvent keyDownEvent = null;
                if (data.readInt() != 0) {
                    keyDownEvent = KeyEvent.CREATOR.createFromParcel(data);
                }
                boolean handledDown = this.onKeyDown(keyCode, keyDownEvent);
                reply.writeNoException();
                reply.writeInt(handledDown ? 1 : 0);
                break;
            case 42:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                int upKeyCode = data.readInt();
                KeyEvent keyUpEvent = null;
                if (data.readInt() != 0) {
                    keyUpEvent = KeyEvent.CREATOR.createFromParcel(data);
                }
                boolean handledUp = this.onKeyUp(upKeyCode, keyUpEvent);
                reply.writeNoException();
                reply.writeInt(handledUp ? 1 : 0);
                break;
            case 43:
                data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IEmbeddedPlayer");
                IObjectWrapper view = this.getViewWrapper();
                reply.writeNoException();
                // A null wrapper is written as a null binder; otherwise only the binder from
                // asBinder is sent, not the wrapper object.
                reply.writeStrongBinder(view != null ? view.asBinder() : null);
                break;
        }
        // True for every case handled above; for other codes, whatever Binder.onTransact returned.
        return result;
    }
}
