/*
 * connect hands the broker an AtHomeConnectionListener that holds this connection, and
 * updateConnectionState rereads the broker. Each reread derives one of three states. On a real
 * change it adds or removes a user media route for the connected place, then tells the listeners.
 * The route and its AtHomeScreen are created and dropped together, so getScreen returns a screen
 * only for that exact route object. Listeners sit in a copy-on-write list, so they may unregister
 * while being told.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.content.Context;
import android.media.MediaRouter;
import android.support.place.api.broker.BrokerManager;
import android.support.place.connector.PlaceInfo;

import com.norderex.flashback4dot5dot17.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The connection to the home-device broker. While a place is connected, its media device is a user
 * route of its own category, and getScreen gives its screen for that route.
 */
public final class AtHomeConnection {

    public enum ConnectionState {
        DISCONNECTED,
        BROKER_CONNECTED,
        PLACE_CONNECTED
    }

    /** Hears each change of the connection's state. */
    public interface Listener {
        void onConnectionStateChanged(ConnectionState connectionState);
    }

    private final BrokerManager brokerManager = new BrokerManager();
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private final MediaRouter router;
    /**
     * One category holds every place route; false makes it non-groupable, so each route stands
     * alone.
     */
    private final MediaRouter.RouteCategory category;
    private ConnectionState state = ConnectionState.DISCONNECTED;
    private MediaRouter.UserRouteInfo placeRoute;
    private AtHomeScreen screen;

    public AtHomeConnection(Context context) {
        router = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        category = router.createRouteCategory(context.getString(R.string.athome_category_label), false);
    }

    public void connect() {
        brokerManager.connect(new AtHomeConnectionListener(this));
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public ConnectionState getState() {
        return state;
    }

    /** The screen of the place's route, or null for any other route. */
    public AtHomeScreen getScreen(MediaRouter.RouteInfo route) {
        // Compared by identity: only the route object this connection created matches, and null or
        // any other route gives null.
        return route != null && route == placeRoute ? screen : null;
    }

    /** Reads the broker's state again; the place's route comes and goes with the place. */
    void updateConnectionState() {
        PlaceInfo place = brokerManager.getConnectedPlace();
        // A connected place wins over a bare broker connection: with a place present the state is
        // PLACE_CONNECTED without consulting isConnected.
        ConnectionState newState = place != null ? ConnectionState.PLACE_CONNECTED
                : brokerManager.isConnected() ? ConnectionState.BROKER_CONNECTED
                : ConnectionState.DISCONNECTED;
        // An unchanged state is ignored, so repeated callbacks neither rebuild the route nor
        // notify listeners.
        if (newState == state) {
            return;
        }
        state = newState;
        // The placeRoute null check keeps a second route from being added. The screen is made
        // before the route is added, so getScreen has it once the route appears.
        if (place != null && placeRoute == null) {
            screen = new AtHomeScreen(place.getPlaceName(), brokerManager.getBroker());
            placeRoute = router.createUserRoute(category);
            placeRoute.setName(place.getPlaceName());
            // Marks the route as one that plays elsewhere rather than through this device's own
            // output.
            placeRoute.setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE);
            router.addUserRoute(placeRoute);
        } else if (place == null && placeRoute != null) {
            router.removeUserRoute(placeRoute);
            placeRoute = null;
            screen = null;
        }
        for (Listener listener : listeners) {
            listener.onConnectionStateChanged(newState);
        }
    }
}
