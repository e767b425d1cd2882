/*
 * Receives screen discovery results for a watch fragment and moves the UI work onto the UI thread.
 * A found screen is selected on remoteControlManager, and then ScreenConnectedRunnable switches
 * the UI to remote mode. No screen found posts DeviceNotFoundRunnable.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import com.norderex.flashback4dot5dot17.app.remote.ScreenDiscoveryListener;
import com.norderex.flashback4dot5dot17.app.remote.YouTubeTvScreen;

final class RemoteScreenListener implements ScreenDiscoveryListener {
    final AbstractWatchFragment fragment;

    RemoteScreenListener(AbstractWatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScreenFound(YouTubeTvScreen screen) {
        // Selected before posting, so the screen is already chosen when ScreenConnectedRunnable
        // hands the session to the UI.
        this.fragment.remoteControlManager.selectScreen(screen);
        this.fragment.activity.runOnUiThread(new ScreenConnectedRunnable(this));
    }

    @Override
    public final void onScreenNotFound() {
        this.fragment.activity.runOnUiThread(new DeviceNotFoundRunnable(this));
    }
}
