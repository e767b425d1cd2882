/*
 * Binder receiver for playlist events: code 1 calls onNext, code 2 onPrevious and code 3
 * onPlaylistEnded, each after checking the parcel's interface token. None of these calls reads
 * arguments, so the data parcel holds only the token.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PlaylistEventListenerStub extends Binder
  implements PlaylistEventListener
{
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Stays true for every code handled here; only the default branch can report false.
    boolean handled = true;
    switch (code)
    {
    case 1:
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IPlaylistEventListener");
      onNext();
      reply.writeNoException();
      break;
    case 2:
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IPlaylistEventListener");
      onPrevious();
      reply.writeNoException();
      break;
    case 3:
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IPlaylistEventListener");
      onPlaylistEnded();
      reply.writeNoException();
      break;
    // interface descriptor query
    case INTERFACE_TRANSACTION:
      reply.writeString("com.norderex.flashback4dot5dot17.player.internal.IPlaylistEventListener");
      break;
    default:
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
