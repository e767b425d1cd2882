/*
 * Pairs the place's name, shown as the screen name, with the broker that AtHomeRemoteControl sends
 * its commands to; it never asks for lock-screen controls.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.support.place.connector.Broker;

/**
 * The media device of a home-device place, reached through its broker.
 */
public final class AtHomeScreen implements RemoteScreenInfo {
    private final String placeName;
    final Broker broker;

    AtHomeScreen(String placeName, Broker broker) {
        this.placeName = placeName;
        this.broker = broker;
    }

    @Override
    public String getScreenName() {
        return placeName;
    }

    @Override
    public boolean mustShowLockScreenControls() {
        return false;
    }
}
