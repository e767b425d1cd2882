/*
 * Binder interface for controlling a player across process boundaries: loading and cueing single
 * videos, ranges and playlists, transport controls, volume and mode settings, listener
 * registration, state save and restore, and key events. EmbeddedPlayerStub maps each method to a
 * numbered transaction and a subclass supplies the behaviour. Every method can fail with
 * RemoteException when the call crosses to another process. Declaration order here does not follow
 * the transaction codes; only the stub's switch fixes them, so a new method needs a new case
 * there.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.norderex.flashback4dot5dot17.player.internal.dynamic.IObjectWrapper;

import java.util.List;

public interface EmbeddedPlayer extends IInterface {
    /**
     * Over binder this receives null when the caller wrote a 0 flag instead of a configuration.
     */
    public abstract void applyConfiguration(Configuration config)
            throws RemoteException;

    /**
     * The stub builds this list with createStringArrayList, so its elements are strings; it
     * arrives as code 7, while loadPlaylist uses code 6 with the same layout.
     */
    public abstract void cuePlaylist(List videoIds, int index, int startMillis)
            throws RemoteException;

    public abstract void cueVideo(String videoId, int startMillis)
            throws RemoteException;

    public abstract void cueVideoRange(String videoId, int startMillis, int endMillis)
            throws RemoteException;

    /**
     * A null result is sent back by the stub as a 0 flag with no bundle after it.
     */
    public abstract Bundle getState()
            throws RemoteException;

    /**
     * A null result is sent back by the stub as a null binder.
     */
    public abstract IObjectWrapper getViewWrapper()
            throws RemoteException;

    public abstract void loadPlaylist(List videoIds, int index, int startMillis)
            throws RemoteException;

    public abstract void loadVideo(String videoId, int startMillis)
            throws RemoteException;

    public abstract void loadVideoRange(String videoId, int startMillis, int endMillis)
            throws RemoteException;

    /**
     * The event is null when the caller wrote a 0 flag; the boolean result goes back as 1 or 0.
     */
    public abstract boolean onKeyDown(int keyCode, KeyEvent event)
            throws RemoteException;

    public abstract boolean onKeyUp(int keyCode, KeyEvent event)
            throws RemoteException;

    /**
     * Receives null when the caller sent no bundle; the boolean result goes back as 1 or 0.
     */
    public abstract boolean restoreState(Bundle state)
            throws RemoteException;

    public abstract boolean isBuffering()
            throws RemoteException;

    public abstract boolean isFullscreen()
            throws RemoteException;

    public abstract boolean isPlaying()
            throws RemoteException;

    public abstract void setFullscreen(boolean fullscreen)
            throws RemoteException;

    /**
     * Like setCallback, setEventListener and setStateListener, this receives null when the caller
     * passed a null binder, and otherwise either the same-process listener object or a proxy built
     * around the binder.
     */
    public abstract void setFullscreenListener(OnFullscreenListener listener)
            throws RemoteException;

    public abstract void setLooping(boolean looping)
            throws RemoteException;

    public abstract void setQuality(String quality)
            throws RemoteException;

    public abstract void setRepeatMode(int mode)
            throws RemoteException;

    public abstract void setShuffle(boolean shuffle)
            throws RemoteException;

    public abstract void pause()
            throws RemoteException;

    public abstract void play()
            throws RemoteException;

    public abstract void prepare()
            throws RemoteException;

    public abstract void release()
            throws RemoteException;

    public abstract void reset()
            throws RemoteException;

    public abstract void resume()
            throws RemoteException;

    public abstract void rewind()
            throws RemoteException;

    public abstract void seekTo(int millis)
            throws RemoteException;

    public abstract void setCallback(PlaylistEventListener callback)
            throws RemoteException;

    public abstract void setEventListener(PlayerStateChangeListener eventListener)
            throws RemoteException;

    public abstract void setInForeground(boolean inForeground)
            throws RemoteException;

    public abstract void setMuted(boolean muted)
            throws RemoteException;

    public abstract void setPlaybackSpeed(int speed)
            throws RemoteException;

    public abstract void setStateListener(PlaybackEventListener listener)
            throws RemoteException;

    public abstract void setVolume(int volume)
            throws RemoteException;

    public abstract void skipNext()
            throws RemoteException;

    public abstract void skipPrevious()
            throws RemoteException;

    public abstract void stop()
            throws RemoteException;

    public abstract int getCurrentTime()
            throws RemoteException;

    public abstract int getDuration()
            throws RemoteException;

    public abstract int getVolume()
            throws RemoteException;

    public abstract void clearQueue()
            throws RemoteException;
}
