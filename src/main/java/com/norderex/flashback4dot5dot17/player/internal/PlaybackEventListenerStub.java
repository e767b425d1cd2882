/*
 * Receiving side of the playback listener: onTransact maps transaction codes 1 to 5 onto onPlay,
 * onPause, onEnded, onBufferingChanged and onSeek, which subclasses implement. Each case checks
 * the interface token first, then reads any argument in the order the sender wrote it.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PlaybackEventListenerStub extends Binder
  implements PlaybackEventListener
{
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    boolean handled = true;
    switch (code)
    {
    case 1:
      // enforceInterface throws SecurityException when the parcel carries a different descriptor,
      // so a mismatched caller never reaches the callback.
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IPlaybackEventListener");
      onPlay();
      reply.writeNoException();
      break;
    case 2:
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IPlaybackEventListener");
      onPause();
      reply.writeNoException();
      break;
    case 3:
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IPlaybackEventListener");
      onEnded();
      reply.writeNoException();
      break;
    case 4:
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IPlaybackEventListener");
      // Booleans travel as ints, and any nonzero value counts as true, not only 1.
      onBufferingChanged(data.readInt() != 0);
      reply.writeNoException();
      break;
    case 5:
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IPlaybackEventListener");
      onSeek(data.readInt());
      reply.writeNoException();
      break;
    // interface descriptor query
    case INTERFACE_TRANSACTION:
      reply.writeString("com.norderex.flashback4dot5dot17.player.internal.IPlaybackEventListener");
      break;
    default:
      // Codes not listed above are left to Binder's own handling, which decides the returned flag.
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
