/*
 * Attached to atHomeConnection between the first start and the last stop; it keeps its provider
 * but ignores every state change.
 */
package com.norderex.flashback4dot5dot17.app.remote;

final class AtHomeStateListener implements AtHomeConnection.Listener {

	final RemoteRouteProvider owner;

	AtHomeStateListener(RemoteRouteProvider remoteRouteProvider) {
		owner = remoteRouteProvider;
	}

	public void onConnectionStateChanged(AtHomeConnection.ConnectionState connectionState) {
	}
}
