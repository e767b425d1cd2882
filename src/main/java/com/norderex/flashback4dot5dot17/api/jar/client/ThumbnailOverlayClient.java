/*
 * Binder interface for a thumbnail overlay: show, hide, release, and setThumbnail taking a Bitmap.
 * Any call may throw RemoteException.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public interface ThumbnailOverlayClient extends IInterface {

    void show() throws RemoteException;


    void setThumbnail(Bitmap bitmap) throws RemoteException;


    void hide() throws RemoteException;


    void release() throws RemoteException;
}
