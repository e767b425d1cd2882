/*
 * Handles volume requests the router sends for routes that addScreen made. It acts only when the
 * route is selected and youTubeTvRemote is the current, connected control; other requests are
 * dropped. The first request of a burst queues a what 0 message five seconds ahead, carrying the
 * starting volume, for VolumeMessageCallback.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.media.MediaRouter;
import android.os.Message;

final class VolumeKeyListener extends MediaRouter.VolumeCallback {

	final RemoteRouteProvider owner;

	VolumeKeyListener(RemoteRouteProvider remoteRouteProvider) {
		owner = remoteRouteProvider;
	}

	@Override
	public void onVolumeSetRequest(MediaRouter.RouteInfo route, int volume) {
		if (owner.selectedRoute == route
				&& owner.currentControl == owner.youTubeTvRemote
				&& owner.youTubeTvRemote.getState() == RemoteControl.State.CONNECTED) {
			// Remembers the starting volume; the delayed message reports the overall change.
			if (!owner.volumeHandler.hasMessages(0)) {
				Message message = owner.volumeHandler.obtainMessage(
						0,
						owner.youTubeTvRemote.getVolume(),
						-1);
				owner.volumeHandler.sendMessageDelayed(message, 5000L);
			}
			owner.youTubeTvRemote.setVolume(volume);
		}
	}

	@Override
	public void onVolumeUpdateRequest(MediaRouter.RouteInfo route, int delta) {
		if (owner.selectedRoute == route
				&& owner.currentControl == owner.youTubeTvRemote
				&& owner.youTubeTvRemote.getState() == RemoteControl.State.CONNECTED) {
			int currentVolume = owner.youTubeTvRemote.getVolume();
			// Remembers the starting volume; the delayed message reports the overall change.
			if (!owner.volumeHandler.hasMessages(0)) {
				Message message = owner.volumeHandler.obtainMessage(0, currentVolume, -1);
				owner.volumeHandler.sendMessageDelayed(message, 5000L);
			}
			// Clamp example: volume 95 with delta 10 gives 100, so adjustVolume(5); volume 3 with
			// delta -5 gives 0, so adjustVolume(-3).
			int volume = Math.max(0, Math.min(delta + currentVolume, 100));
			owner.youTubeTvRemote.adjustVolume(volume - currentVolume);
		}
	}

}
