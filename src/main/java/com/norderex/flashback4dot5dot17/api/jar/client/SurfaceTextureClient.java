/*
 * Binder interface with a single call that registers a SurfaceTextureCallback with the remote
 * side. It may throw RemoteException across processes.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.api.service.commands.SurfaceTextureCallback;

public interface SurfaceTextureClient extends IInterface {

    void setCallback(SurfaceTextureCallback callback) throws RemoteException;
}
