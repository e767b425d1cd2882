/*
 * Runs on the UI thread after RemoteScreenListener has selected a found screen. It gives the
 * fragment's watchUi its remoteSessionManager and switches menuHelper into remote mode.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

final class ScreenConnectedRunnable implements Runnable {
    final RemoteScreenListener listener;

    ScreenConnectedRunnable(RemoteScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.fragment.watchUi.setRemoteSession(this.listener.fragment.remoteSessionManager);
        this.listener.fragment.menuHelper.setRemoteMode(true);
    }
}
