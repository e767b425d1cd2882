/*
 * Callback contract, carried over Binder, for moving to the next or previous playlist item and for
 * reaching the playlist's end.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface PlaylistEventListener extends IInterface
{
  public abstract void onNext()
    throws RemoteException;

  public abstract void onPlaylistEnded()
    throws RemoteException;

  public abstract void onPrevious()
    throws RemoteException;
}
