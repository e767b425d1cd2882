/*
 * Its four calls map, in the order listed, to the codes 1 to 4 that PlayerSurfaceClientProxy sends
 * and PlayerSurfaceClientStub dispatches.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface for the player surface: show, size, hide and release.
 */
public interface IPlayerSurfaceClient extends IInterface {

    void show() throws RemoteException;

    void setSurfaceSize(int width, int height) throws RemoteException;

    void hide() throws RemoteException;

    void release() throws RemoteException;
}
