/*
 * Declares the calls a client can make on a player obtained from the factory: opening streams
 * whole or within a range, queueing or inserting item lists, transport controls, playback modes,
 * key events, and saving or restoring state as a byte array. Each method can throw RemoteException
 * because the caller may hold a proxy to another process; ApiPlayerServiceStub maps each method to
 * its own numbered transaction.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.List;

public interface ApiPlayerService extends IInterface {
    void close() throws RemoteException;

    void dispatchKeyDown(int keyCode, KeyEvent keyEvent) throws RemoteException;

    void dispatchKeyUp(int keyCode, KeyEvent keyEvent) throws RemoteException;

    void flush() throws RemoteException;

    byte[] getSnapshot() throws RemoteException;

    /**
     * Over binder the list always arrives as strings, because the stub rebuilds it with
     * createStringArrayList.
     */
    void insertItems(List items, int index, int startMillis) throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void openStream(String source, int start) throws RemoteException;

    void openStreamAsync(String source, int start) throws RemoteException;

    void openStreamRange(String source, int start, int end) throws RemoteException;

    void openStreamRangeAsync(String source, int start, int end) throws RemoteException;

    void pause() throws RemoteException;

    void queueItems(List items, int index, int startMillis) throws RemoteException;

    void release() throws RemoteException;

    void reset() throws RemoteException;

    void resume() throws RemoteException;

    boolean restoreSnapshot(byte[] snapshot) throws RemoteException;

    void seekTo(int position) throws RemoteException;

    void setLooping(boolean enabled) throws RemoteException;

    void setMuted(boolean muted) throws RemoteException;

    void setRepeatMode(int mode) throws RemoteException;

    void setShuffle(boolean enabled) throws RemoteException;

    void skipNext() throws RemoteException;

    void skipPrevious() throws RemoteException;

    void stop() throws RemoteException;
}
