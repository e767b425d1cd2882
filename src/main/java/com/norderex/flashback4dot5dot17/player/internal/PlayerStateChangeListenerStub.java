/*
 * Dispatches incoming Binder transactions to the six callbacks of PlayerStateChangeListener,
 * leaving their bodies to subclasses. Codes 1 to 6 map to loading, video changed, playing, paused,
 * stopped and error in that order, so this numbering must match whatever sender writes these
 * transactions.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PlayerStateChangeListenerStub extends Binder
  implements PlayerStateChangeListener
{
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    boolean handled = true;
    switch (code)
    {
    case 1:
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IPlayerStateChangeListener");
      onLoading();
      // If the callback throws, this line is skipped, so no success marker is written for that
      // call.
      reply.writeNoException();
      break;
    case 2:
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IPlayerStateChangeListener");
      // readString yields null when the sender wrote a null string, so onVideoChanged and onError
      // implementations should accept a null argument.
      onVideoChanged(data.readString());
      reply.writeNoException();
      break;
    case 3:
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IPlayerStateChangeListener");
      onPlaying();
      reply.writeNoException();
      break;
    case 4:
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IPlayerStateChangeListener");
      onPaused();
      reply.writeNoException();
      break;
    case 5:
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IPlayerStateChangeListener");
      onStopped();
      reply.writeNoException();
      break;
    case 6:
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IPlayerStateChangeListener");
      onError(data.readString());
      reply.writeNoException();
      break;
    // interface descriptor query
    case INTERFACE_TRANSACTION:
      reply.writeString("com.norderex.flashback4dot5dot17.player.internal.IPlayerStateChangeListener");
      break;
    default:
      // Any code other than 1 to 6 and the descriptor query is delegated to Binder.
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
