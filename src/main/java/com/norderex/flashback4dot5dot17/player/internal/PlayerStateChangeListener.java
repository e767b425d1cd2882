/*
 * Callback contract for player state changes sent over Binder: loading, video change, playing,
 * paused, stopped and error. Only the error and video-change callbacks carry a string argument.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface PlayerStateChangeListener extends IInterface
{
  public abstract void onError(String error)
    throws RemoteException;

  public abstract void onLoading()
    throws RemoteException;

  public abstract void onPaused()
    throws RemoteException;

  public abstract void onPlaying()
    throws RemoteException;

  public abstract void onStopped()
    throws RemoteException;

  public abstract void onVideoChanged(String videoId)
    throws RemoteException;
}
