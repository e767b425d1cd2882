/*
 * Turns remote screens into MediaRouter routes and connects a remote control when the router
 * selects one. Each screen that youTubeTvMonitor reports becomes a user route in
 * youTubeTvCategory, tracked in screenRoutes. Selecting a user route connects youTubeTvRemote if
 * screenRoutes knows that route; otherwise it connects atHomeRemote to the screen that
 * atHomeConnection maps the route to. Either way it passes along the video and position from the
 * PlaybackInfoProvider, then notifies the RemoteStateListeners. start and stop are counted, and
 * the helper classes read and change selectedRoute, currentControl, screenRoutes and screenLost
 * directly.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.content.Context;
import android.media.MediaRouter;
import android.os.Handler;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client.Feature;
import com.norderex.flashback4dot5dot17.core.model.SubtitleTrack;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RemoteRouteProvider extends MediaRouter.SimpleCallback {
    private final AtHomeConnection atHomeConnection;
    private final AtHomeRemoteControl atHomeRemote;
    final YouTubeTvRemoteControl youTubeTvRemote;
    private final YouTubeTvScreensMonitor youTubeTvMonitor;
    final Analytics analytics;

    /**
     * @see {@link #start()} and {@link #stop()}
     */
    private int startCount = 0;

    final MediaRouter mediaRouter;
    private final AtHomeConnection.Listener atHomeListener;
    /**
     * Raw list of RemoteStateListener that keeps duplicates, so a listener added twice is told
     * twice; it is guarded by this object's lock.
     */
    private final List remoteListeners;

    private final MediaRouter.RouteCategory youTubeTvCategory;
    private final ScreenCallback screenCallback;
    /**
     * Holds one route per screen; addScreen skips screens already present. Entries go when a
     * YouTube TV route is removed in onRouteRemoved or when ScreenCallback sees the screen removed.
     */
    final Map<YouTubeTvScreen, MediaRouter.UserRouteInfo> screenRoutes;
    /**
     * The route last accepted by onRouteSelected. onRouteUnselected sets it to null, and it stays
     * null when an AtHome route has no screen.
     */
    MediaRouter.RouteInfo selectedRoute;
    private final VolumeKeyListener volumeKeyListener;
    private final VolumeListener youTubeTvVolumeListener;
    /**
     * Holds the current remote control instance.
     */
    RemoteControl currentControl;
    
    /**
     * Carries the delayed what 0 volume messages that VolumeMessageCallback handles. It is built
     * with Handler(Callback), so the constructor must run on a thread with a Looper.
     */
    final Handler volumeHandler;
    /**
     * Distinct categories of routes whose type is a user or a live audio one. updateRouteCounts
     * rebuilds it from scratch.
     */
    private final Set<MediaRouter.RouteCategory> routeCategories;
    private int liveAudioRouteCount;
    /**
     * Set by ScreenCallback when the selected route's screen disappears. onRouteUnselected and
     * onRouteSelected read it, and onRouteSelected resets it.
     */
    public boolean screenLost;
    
    /**
     * Null until set, and again once that same instance clears it; while it is null,
     * connectControl sends no video.
     */
    private PlaybackInfoProvider playbackInfoProvider;

    public RemoteRouteProvider(Context context, AtHomeConnection atHomeConnection,
            AtHomeRemoteControl atHomeRemoteControl, YouTubeTvScreensMonitor youTubeTvScreensMonitor,
            YouTubeTvRemoteControl youTubeTvRemoteControl, Analytics analytics) {
        Preconditions.checkNotNull(context, "context cannot be null");
        this.atHomeConnection = Preconditions.checkNotNull(
                atHomeConnection, "atHomeConnection cannot be null");
        this.atHomeRemote = Preconditions.checkNotNull(
                atHomeRemoteControl, "atHomeRemoteControl cannot be null");
        this.youTubeTvRemote = Preconditions.checkNotNull(
                youTubeTvRemoteControl, "youTubeTvRemoteControl cannot be null");
        this.youTubeTvMonitor = Preconditions.checkNotNull(
                youTubeTvScreensMonitor, "youTubeTvScreensMonitor cannot be null");
        this.analytics = Preconditions.checkNotNull(analytics, "analytics cannot be null");
        mediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        // The two route types tested in the route callbacks and in updateRouteCounts.
        mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_AUDIO | MediaRouter.ROUTE_TYPE_USER, this);
        atHomeListener = new AtHomeStateListener(this);
        remoteListeners = new ArrayList();
        String youTubeTvLabel = context.getString(R.string.youtube_tv_category_label);
        // The category is created non-groupable. Comparing against this instance is how
        // deselectRoute, onRouteRemoved and isDualRouteActive recognise routes made by addScreen.
        youTubeTvCategory = mediaRouter.createRouteCategory(youTubeTvLabel, false);
        screenCallback = new ScreenCallback(this);
        // ConcurrentHashMap rejects null keys and values, and it lets start remove entries through
        // its iterator.
        screenRoutes = new ConcurrentHashMap<YouTubeTvScreen, MediaRouter.UserRouteInfo>();
        volumeKeyListener = new VolumeKeyListener(this);
        youTubeTvVolumeListener = new YouTubeTvVolumeListener(this);
        volumeHandler = new Handler(new VolumeMessageCallback(this));
        routeCategories = new HashSet<MediaRouter.RouteCategory>();
    }

    public synchronized void addListener(RemoteStateListener listener) {
        remoteListeners.add(listener);
    }
    
    public synchronized void removeListener(RemoteStateListener listener) {
        remoteListeners.remove(listener);
    }

    /**
     * Each listener is called while this lock is held. A listener that adds or removes listeners
     * from inside onRemoteChanged on this thread makes the iterator throw
     * ConcurrentModificationException.
     */
    private synchronized void notifyListeners(boolean currentControlHasRoute) {
        for (ListIterator it = remoteListeners.listIterator(); it.hasNext();) {
            RemoteStateListener listener = (RemoteStateListener) it.next();
            listener.onRemoteChanged(currentControl, currentControlHasRoute);
        }
    }

    /**
     * May be {@code null}.
     */
    public RemoteControl getCurrentControl() {
        return currentControl;
    }
    
    /**
     * Only the call that lifts the count from zero does any work. The screen listener is attached
     * before the monitor starts, so screens reported during start still reach addScreen; stale
     * routes are then dropped and new screens added.
     */
    public void start() {
        if (startCount == 0) {
            youTubeTvMonitor.addListener(screenCallback);
            youTubeTvMonitor.start();
            
            atHomeConnection.addListener(atHomeListener);
            List currentScreens = youTubeTvMonitor.getScreens();
            // Routes survive stop. Example: stored screens A and B with current screens B and C
            // remove A's route here, and the next loop adds a route for C, keeping B's route.
            for (Iterator it = screenRoutes.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                if (!currentScreens.contains(entry.getKey())) {
                    mediaRouter.removeUserRoute((MediaRouter.UserRouteInfo) entry.getValue());
                    it.remove();
                }
            }
            for (Iterator it = currentScreens.iterator(); it.hasNext();) {
                YouTubeTvScreen screen = (YouTubeTvScreen) it.next();
                if (!screenRoutes.containsKey(screen)) {
                    addScreen(screen);
                }
            }
        }
        startCount++;
    }
    
    /**
     * Each stop must follow a start. An extra stop leaves the count below zero, and the next start
     * then skips subscribing. Routes and any connected control stay in place.
     */
    public void stop() {
        startCount--;
        if (startCount == 0) {
            youTubeTvMonitor.removeListener(screenCallback);
            
            atHomeConnection.removeListener(atHomeListener);
            youTubeTvMonitor.stop();
        }
    }

    /**
     * Replaces any earlier provider; connectControl reads the last one set.
     */
    public void setPlaybackInfoProvider(PlaybackInfoProvider provider) {
        playbackInfoProvider = Preconditions.checkNotNull(provider,
                "provider cannot be null");
    }

    public void clearPlaybackInfoProvider(PlaybackInfoProvider provider) {
        // Clears only when the caller is the current provider, so an old provider that clears late
        // cannot drop a newer one.
        if (playbackInfoProvider == provider) {
            playbackInfoProvider = null;
        }
    }

    /**
     * Called when a route is unselected.
     */
    @Override
    public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo route) {
        new StringBuilder("onRouteUnselected: ").append(route);
        L.debug();
        // Only user routes have a control to tear down; selectedRoute is cleared for any type.
        if ((type & MediaRouter.ROUTE_TYPE_USER) != 0) {
            // The AtHome control is stopped only while started and CONNECTED. Whichever control is
            // current is then disconnected, with false passed when screenLost is set and true
            // otherwise.
            if (currentControl != null) {
                if (currentControl == atHomeRemote) {
                    if (startCount > 0 && currentControl.getState() == RemoteControl.State.CONNECTED) {
                        currentControl.stop();
                    }
                    analytics.trackEvent("AtHomeDisconnect");
                } else if (currentControl == youTubeTvRemote) {
                    currentControl.removeVolumeListener(youTubeTvVolumeListener);
                    analytics.trackEvent("YouTubeTvDisconnect");
                }
                currentControl.disconnect(!screenLost);
                // With currentControl null, the volume helpers' currentControl == youTubeTvRemote
                // checks fail, so later volume keys and volume reports are ignored.
                currentControl = null;
            }
        }
        selectedRoute = null;
    }

    /**
     * Called when a route is selected.
     */
    @Override
    public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo route) {
        new StringBuilder("onRouteSelected: ").append(route);
        L.debug();
        // The old selection is torn down with the incoming type, so its control is disconnected
        // here only when that type includes ROUTE_TYPE_USER.
        if (selectedRoute != null) {
            onRouteUnselected(router, type, selectedRoute);
        }
        if ((type & MediaRouter.ROUTE_TYPE_USER) != 0) {
            // A route that screenRoutes knows means youTubeTvRemote; any other user route is
            // looked up as an AtHome screen.
            YouTubeTvScreen screen = findScreenByRoute(route);
            if (screen != null) {
                connectControl(youTubeTvRemote, screen);
                // The volume listener is added after connecting, and the route's volume is then
                // set from youTubeTvRemote's current volume.
                youTubeTvRemote.addVolumeListener(youTubeTvVolumeListener);
                ((MediaRouter.UserRouteInfo) route).setVolume(youTubeTvRemote.getVolume());
                analytics.trackEvent("YouTubeTvConnect");
            } else {
                AtHomeScreen atHomeScreen = atHomeConnection.getScreen(route);
                // Returning here skips setting selectedRoute and skips notifying listeners.
                if (atHomeScreen == null) {
                    L.warn("Cannot obtain a screen for a selected @Home route.");
                    return;
                }
                connectControl(atHomeRemote, atHomeScreen);
                analytics.trackEvent("AtHomeConnect");
            }
        } else if ((type & MediaRouter.ROUTE_TYPE_LIVE_AUDIO) != 0) {
            // A live audio selection leaves no remote control current.
            currentControl = null;
        }
        selectedRoute = route;
        // The flag is false only when no control connected and a screen was lost. Example: after
        // ScreenCallback flags the selected screen, picking a live audio route gives a null
        // control and false.
        notifyListeners(currentControl != null || !screenLost);
        screenLost = false;
    }

    private void connectControl(RemoteControl controller, RemoteScreenInfo screen) {
        // The defaults are an empty video id, position 0, and a null subtitle track and feature.
        // They are sent when there is no provider, no video, or controller.canPlay(video) is
        // false.
        String videoId = "";
        int position = 0;
        SubtitleTrack subtitleTrack = null;
        Feature feature = null;
        Video video;
        if (playbackInfoProvider != null && (video = playbackInfoProvider.getVideo()) != null
                && controller.canPlay(video)) {
            videoId = video.id;
            position = playbackInfoProvider.getPosition();
            subtitleTrack = playbackInfoProvider.getSubtitleTrack();
            feature = playbackInfoProvider.getFeature();
        }
        controller.connect(screen, videoId, position, subtitleTrack, feature);
        // Set only after connect returns, so a connect that throws leaves currentControl
        // unchanged.
        currentControl = controller;
    }
    
    public void selectScreen(YouTubeTvScreen screen) {
        // A screen without a route is logged and ignored; otherwise the router's selection leads
        // to onRouteSelected.
        MediaRouter.UserRouteInfo route = screenRoutes.get(screen);
        if (route == null) {
            L.warn("Trying to select an unknown route - will ignore");
            return;
        }
        mediaRouter.selectRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO | MediaRouter.ROUTE_TYPE_USER, route);
    }
    
    public void deselectRoute() {
        if (selectedRoute == null) {
            L.warn("Trying to unselect an unknown route - will ignore");
            return;
        }
        if (selectedRoute.getCategory() == youTubeTvCategory) {
            // Removes the selected route and adds the screen back as a new route.
            YouTubeTvScreen screen = findScreenByRoute(selectedRoute);
            // The screen is looked up before the route is removed, because onRouteRemoved drops
            // its screenRoutes entry when a YouTube TV route is removed.
            mediaRouter.removeUserRoute((MediaRouter.UserRouteInfo) selectedRoute);
            addScreen(screen);
        }
    }
    
    /**
     * Uses {@code screenRoutes}
     * 
     * @return Null if not found
     */
    YouTubeTvScreen findScreenByRoute(MediaRouter.RouteInfo route) {
        // A linear scan that compares route values with equals. It returns the first matching
        // screen, or null for a null or unknown route.
        for (Iterator it = screenRoutes.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue().equals(route)) {
                return (YouTubeTvScreen) entry.getKey();
            }
        }
        return null;
    }
    
    public MediaRouter.RouteCategory getYouTubeTvCategory() {
        return youTubeTvCategory;
    }

    /**
     * Called when a route is added.
     */
    @Override
    public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
        updateRouteCounts();
    }
    
    /**
     * Called when a route is removed.
     */
    @Override
    public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
        // Counts are updated before the entry is dropped, and findScreenByRoute needs that entry
        // still present to find the screen.
        updateRouteCounts();
        if (route.getCategory() == youTubeTvCategory) {
            YouTubeTvScreen screen = findScreenByRoute(route);
            screenRoutes.remove(screen);
        }
    }

    /**
     * Recomputes routeCategories and liveAudioRouteCount from every route on each add and remove.
     */
    private void updateRouteCounts() {
        int routeCount = mediaRouter.getRouteCount();
        // Cleared first so that routes already removed stop counting.
        routeCategories.clear();
        liveAudioRouteCount = 0;
        for (int i = 0; i < routeCount; i++) {
            MediaRouter.RouteInfo route = mediaRouter.getRouteAt(i);
            int routeType = route.getSupportedTypes();
            // Matches routes of either type.
            if ((routeType & (MediaRouter.ROUTE_TYPE_LIVE_AUDIO | MediaRouter.ROUTE_TYPE_USER)) != 0) {
                routeCategories.add(route.getCategory());
            }
            if ((routeType & MediaRouter.ROUTE_TYPE_LIVE_AUDIO) != 0) {
                liveAudioRouteCount++;
            }
        }
    }
    
    /**
     * True when routes span exactly two categories, one of them youTubeTvCategory, and at most one
     * route is a live audio one. Example: YouTube TV plus one other kind, with one live audio
     * route, gives true.
     */
    public boolean isDualRouteActive() {
        // Example: two live audio routes in one other category plus any youTubeTvCategory route
        // give a set size of 2 but a count of 2, so false. Before the first route callback the set
        // is empty, which also gives false.
        return routeCategories.size() == 2 && routeCategories.contains(youTubeTvCategory)
                && liveAudioRouteCount <= 1;
    }
    
    /**
     * Adds a {@link YouTubeTvScreen} route that the user can pick.
     * 
     * @param screen Non null
     */
    void addScreen(YouTubeTvScreen screen) {
        new StringBuilder("YouTubeTvScreen added: ").append(screen);
        L.debug();
        // Known screens are skipped, so repeated availability events do not create duplicate
        // routes.
        if (screenRoutes.containsKey(screen)) {
            L.warn("Already know about the screen - ignoring");
            return;
        }
        // The volume range of 0 to 100 matches the clamp in VolumeKeyListener, and volume requests
        // for the route go to volumeKeyListener.
        MediaRouter.UserRouteInfo route = mediaRouter.createUserRoute(youTubeTvCategory);
        route.setName(screen.getScreenName());
        route.setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE);
        route.setVolumeHandling(MediaRouter.RouteInfo.PLAYBACK_VOLUME_VARIABLE);
        route.setVolumeMax(100);
        route.setVolumeCallback(volumeKeyListener);
        mediaRouter.addUserRoute(route);
        screenRoutes.put(screen, route);
    }

}
