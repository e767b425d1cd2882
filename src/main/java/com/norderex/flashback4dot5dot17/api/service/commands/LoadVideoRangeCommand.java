/*
 * Defers loadVideoRange: the id and both times are fixed when built and passed through unchanged
 * and unchecked, while service.target is resolved only when run executes.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

/**
 * Captures the video id and the start and end times for a later target.loadVideoRange call.
 */
final class LoadVideoRangeCommand implements Runnable {
	LoadVideoRangeCommand(ApiPlayerServiceImpl service, String videoId, int startMillis, int endMillis) {
		this.service = service;
		this.videoId = videoId;
		this.startMillis = startMillis;
		this.endMillis = endMillis;
	}
	
	@Override
	public final void run() {
		service.target.loadVideoRange(videoId, startMillis, endMillis);
	}
	
	final ApiPlayerServiceImpl service;
	final String videoId;
	final int startMillis;
	final int endMillis;
}
