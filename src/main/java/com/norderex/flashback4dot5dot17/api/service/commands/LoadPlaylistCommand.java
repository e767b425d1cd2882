/*
 * Defers a loadPlaylist call: the list, start index and start time are fixed at construction,
 * while service.target is only read when run executes, so the call reaches the target current at
 * that moment.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import java.util.List;

/**
 * Captures the list and two ints; run passes them to loadPlaylist in constructor order.
 */
final class LoadPlaylistCommand implements Runnable {
	LoadPlaylistCommand(ApiPlayerServiceImpl service, List videoIds, int index, int startMillis) {
		this.service = service;
		this.videoIds = videoIds;
		this.index = index;
		this.startMillis = startMillis;
	}
	
	@Override
	public final void run() {
		service.target.loadPlaylist(videoIds, index, startMillis);
	}
	
	final ApiPlayerServiceImpl service;
	final List videoIds;
	final int index;
	final int startMillis;
}
