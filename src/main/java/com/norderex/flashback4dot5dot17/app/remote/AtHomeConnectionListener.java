/*
 * Passes broker and place connection events from the BrokerManager to the shared AtHomeConnection
 * so that it can recompute its state. Each of the six callbacks calls L.debug() and then
 * updateConnectionState, and none passes its argument on.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.support.place.api.broker.BrokerManager;
import android.support.place.connector.Broker;
import android.support.place.connector.PlaceInfo;

import com.norderex.flashback4dot5dot17.core.L;

/**
 * Listener for At Home {@link Broker} connection
 *
 */
final class AtHomeConnectionListener extends BrokerManager.ConnectionListener {

    /**
     * Receives every state refresh; this listener keeps no state of its own.
     */
    final AtHomeConnection connection;

    AtHomeConnectionListener(AtHomeConnection connection) {
        super();
        this.connection = connection;
    }

    /**
     * Connect, disconnect, add and remove events are all handled the same way, so
     * updateConnectionState has to work out the state itself rather than from the event.
     */
    @Override
    public void onBrokerConnected(Broker broker) {
        L.debug();
        connection.updateConnectionState();
    }

    @Override
    public void onPlaceConnected(PlaceInfo placeInfo) {
        new StringBuilder("onPlaceConnnected - ").append(placeInfo.getPlaceName());
        L.debug();
        connection.updateConnectionState();
    }

    @Override
    public void onPlaceDisconnected() {
        L.debug();
        connection.updateConnectionState();
    }

    @Override
    public void onBrokerDisconnected() {
        L.debug();
        connection.updateConnectionState();
    }

    @Override
    public void onPlaceAdded(PlaceInfo placeInfo) {
        L.debug();
        connection.updateConnectionState();
    }

    @Override
    public void onPlaceRemoved(PlaceInfo placeInfo) {
        L.debug();
        connection.updateConnectionState();
    }
}
