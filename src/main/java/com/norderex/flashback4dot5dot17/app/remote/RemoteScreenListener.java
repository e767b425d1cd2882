/*
 * Callbacks for a remote screen becoming available or unavailable.
 */
package com.norderex.flashback4dot5dot17.app.remote;

public interface RemoteScreenListener {
    void onScreenAvailable(RemoteScreenInfo remoteEndpoint);
    void onScreenUnavailable(RemoteScreenInfo remoteEndpoint);
}
