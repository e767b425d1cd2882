package com.norderex.flashback4dot5dot17.api.service.commands;

import java.util.List;

/**
 * Captures the list and two ints; run passes them to loadPlaylist in constructor order.
 */
final class LoadPlaylistCommand implements Runnable {
	LoadPlaylistCommand(ApiPlayerServiceImpl service, List items, int start, int step) {
		this.service = service;
		this.items = items;
		this.start = start;
		this.end = step;
	}
	
	@Override
	public final void run() {
		service.target.loadPlaylist(items, start, end);
	}
	
	final ApiPlayerServiceImpl service;
	final List items;
	final int start;
	final int end;
}
