package com.norderex.flashback4dot5dot17.api.jar.client;

import android.os.IInterface;

/**
 * Binder interface for the controller overlay client. It declares no calls of its own;
 * only its binder is passed on.
 */
public interface IControllerOverlayClient extends IInterface {
}
