/*
 * Its two calls map to codes 1 and 2, shared by PlayerUiClientProxy and PlayerUiClientStub; the
 * listener crosses the process boundary as a strong binder.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.norderex.flashback4dot5dot17.api.service.commands.IPlayerUiListener;

/**
 * Binder interface for the player UI: it takes a listener and shows or hides the controls.
 */
public interface IPlayerUiClient extends IInterface {

    void setListener(IPlayerUiListener service) throws RemoteException;

    void setControlsVisible(boolean visible) throws RemoteException;
}
