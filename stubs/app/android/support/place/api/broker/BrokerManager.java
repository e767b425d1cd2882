// Stand-in for the home-device broker library's manager (the on-device broker service is not
// served): a plain stand-in that reports one place and connects to it.
package android.support.place.api.broker;

import android.os.Handler;
import android.os.Looper;
import android.support.place.connector.Broker;
import android.support.place.connector.PlaceInfo;

/** Connects to the device's broker and through it to the one place it knows. */
public final class BrokerManager {
    private static final Broker BROKER = new Broker();
    private static final PlaceInfo PLACE = new PlaceInfo("Home");

    /** Hears of the broker and of its places. */
    public abstract static class ConnectionListener {
        public void onBrokerConnected(Broker broker) {
        }

        public void onBrokerDisconnected() {
        }

        public void onPlaceConnected(PlaceInfo placeInfo) {
        }

        public void onPlaceDisconnected() {
        }

        public void onPlaceAdded(PlaceInfo placeInfo) {
        }

        public void onPlaceRemoved(PlaceInfo placeInfo) {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectionListener listener;
    private boolean connected;

    /** Connects on the main thread: the broker, then its place is added and connected. */
    public void connect(final ConnectionListener connectionListener) {
        listener = connectionListener;
        handler.post(() -> {
            connected = true;
            listener.onBrokerConnected(BROKER);
            listener.onPlaceAdded(PLACE);
            listener.onPlaceConnected(PLACE);
        });
    }

    public boolean isConnected() {
        return connected;
    }

    /** The connected place, or null. */
    public PlaceInfo getConnectedPlace() {
        return connected ? PLACE : null;
    }

    /** The broker, or null while not connected. */
    public Broker getBroker() {
        return connected ? BROKER : null;
    }
}
