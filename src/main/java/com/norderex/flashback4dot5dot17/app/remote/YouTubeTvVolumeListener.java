/*
 * Copies volume reports from youTubeTvRemote onto the route that screenRoutes holds for its
 * screen, only while youTubeTvRemote is the current control; a null screen or a missing route is
 * ignored.
 */
package com.norderex.flashback4dot5dot17.app.remote;

final class YouTubeTvVolumeListener implements VolumeListener {

	final RemoteRouteProvider owner;

	YouTubeTvVolumeListener(RemoteRouteProvider remoteRouteProvider) {
		owner = remoteRouteProvider;
	}

	public void onVolumeChanged(int volume) {
		if (owner.currentControl == owner.youTubeTvRemote) {
			YouTubeTvScreen screen = owner.youTubeTvRemote.getScreen();
			if (screen != null && owner.screenRoutes.get(screen) != null)
				owner.screenRoutes.get(screen).setVolume(volume);
		}
	}
}
