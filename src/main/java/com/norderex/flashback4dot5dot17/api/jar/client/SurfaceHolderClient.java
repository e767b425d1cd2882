/*
 * Binder interface for a remote surface holder. It covers registering a callback, querying
 * readiness and the frame rectangle, setting keep-screen-on, fixed size, format and type, and
 * releasing. Every method may throw RemoteException when the call crosses processes.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.graphics.Rect;
import android.os.IInterface;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.api.service.commands.SurfaceHolderCallback;

public interface SurfaceHolderClient extends IInterface {

    void setCallback(SurfaceHolderCallback callback) throws RemoteException;


    boolean isReady() throws RemoteException;


    Rect getFrame() throws RemoteException;


    void setKeepScreenOn(boolean screenOn) throws RemoteException;


    void setFixedSize(int width, int height) throws RemoteException;


    void setFormat(int format) throws RemoteException;


    void release() throws RemoteException;


    void setType(int type) throws RemoteException;
}
