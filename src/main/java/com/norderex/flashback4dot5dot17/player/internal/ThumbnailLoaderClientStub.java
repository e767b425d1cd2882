/*
 * Binder receiver that unpacks thumbnail results and passes them to the two ThumbnailLoaderClient
 * callbacks; code 1 carries a Bitmap, code 2 only the identifier and flags.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ThumbnailLoaderClientStub extends Binder
  implements ThumbnailLoaderClient
{
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    boolean handled = true;
    switch (code)
    {
    case 1:
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IThumbnailLoaderClient");
      // Java evaluates arguments left to right, so the parcel is read as presence int, Bitmap if
      // present, string, then the two flag ints; reordering these expressions would misread the
      // data.
      onThumbnailLoaded(data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null, data.readString(),
          data.readInt() != 0, data.readInt() != 0);
      reply.writeNoException();
      break;
    case 2:
      data.enforceInterface("com.norderex.flashback4dot5dot17.player.internal.IThumbnailLoaderClient");
      onThumbnailIdLoaded(data.readString(), data.readInt() != 0, data.readInt() != 0);
      reply.writeNoException();
      break;
    // interface descriptor query
    case INTERFACE_TRANSACTION:
      reply.writeString("com.norderex.flashback4dot5dot17.player.internal.IThumbnailLoaderClient");
      break;
    default:
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
