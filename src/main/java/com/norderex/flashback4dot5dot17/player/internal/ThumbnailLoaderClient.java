/*
 * Binder callback contract for thumbnail results, delivered either as a Bitmap with identifier and
 * two flags, or as the identifier and flags alone.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface ThumbnailLoaderClient extends IInterface
{
  public abstract void onThumbnailIdLoaded(String thumbnailId, boolean firstFlag, boolean secondFlag)
    throws RemoteException;

  public abstract void onThumbnailLoaded(Bitmap thumbnail, String thumbnailId, boolean firstFlag, boolean secondFlag)
    throws RemoteException;
}
