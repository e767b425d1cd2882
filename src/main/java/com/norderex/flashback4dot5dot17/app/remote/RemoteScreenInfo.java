/*
 * Describes a remote screen: its display name and whether it needs lock-screen controls.
 */
package com.norderex.flashback4dot5dot17.app.remote;

public interface RemoteScreenInfo {
    public String getScreenName();
    public boolean mustShowLockScreenControls();
}
