/*
 * Callback contract through which a remote caller reports fullscreen being switched on or off
 * across Binder.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnFullscreenListener extends IInterface {
    void onFullscreenChanged(boolean fullscreen) throws RemoteException;
}
