/*
 * Client-side proxy that sends fullscreen-change notifications through a Binder to a remote
 * listener, tagging each parcel with the listener's interface descriptor.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class FullscreenListenerProxy implements OnFullscreenListener
{
  private IBinder remote;

  FullscreenListenerProxy(IBinder remote)
  {
    this.remote = remote;
  }

  @Override
  public final IBinder asBinder()
  {
    return this.remote;
  }

  @Override
  public final void onFullscreenChanged(boolean fullscreen)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.norderex.flashback4dot5dot17.player.internal.IOnFullscreenListener");
      data.writeInt(fullscreen ? 1 : 0);
      // Transaction code 1 with flags 0 makes a blocking call, and readException then rethrows
      // here any exception the remote side wrote into the reply.
      this.remote.transact(1, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
