/*
 * Callback contract for playback events delivered over Binder; each method may throw
 * RemoteException when the call crosses a process boundary, and onSeek carries an integer
 * position.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface PlaybackEventListener extends IInterface
{
  public abstract void onBufferingChanged(boolean buffering)
    throws RemoteException;

  public abstract void onEnded()
    throws RemoteException;

  public abstract void onPause()
    throws RemoteException;

  public abstract void onPlay()
    throws RemoteException;

  public abstract void onSeek(int position)
    throws RemoteException;
}
