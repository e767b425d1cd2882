/*
 * Relays youTubeTvMonitor screen events to RemoteRouteProvider. An available screen goes to
 * addScreen; an unavailable known screen loses its route and its map entry. When that screen backs
 * selectedRoute, screenLost is set first.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import com.norderex.flashback4dot5dot17.core.L;

final class ScreenCallback implements RemoteScreenListener {
  final RemoteRouteProvider owner;

  ScreenCallback(RemoteRouteProvider provider) {
    this.owner = provider;
  }

  public void onScreenAvailable(RemoteScreenInfo screenInfo) {
    // A RemoteScreenInfo of any other class throws ClassCastException here.
    YouTubeTvScreen screen = (YouTubeTvScreen)screenInfo;
    this.owner.addScreen(screen);
  }

  public void onScreenUnavailable(RemoteScreenInfo screenInfo) {
    YouTubeTvScreen screen = (YouTubeTvScreen)screenInfo;
    new StringBuilder("YouTubeTvScreen removed: ").append(screen);
    L.debug();
    if (this.owner.screenRoutes.containsKey(screen)) {
      if ((this.owner.selectedRoute != null) && (screen.equals(this.owner.findScreenByRoute(this.owner.selectedRoute))))
        this.owner.screenLost = true;
      this.owner.mediaRouter.removeUserRoute(this.owner.screenRoutes.get(screen));
      this.owner.screenRoutes.remove(screen);
    }
  }
}
