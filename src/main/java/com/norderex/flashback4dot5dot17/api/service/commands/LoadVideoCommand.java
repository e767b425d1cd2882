/*
 * Runnable wrapper for loadVideo; service.target is looked up when run executes, so the video id
 * and start time reach the target current then, unchanged.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

/**
 * Captures a video id and a start time so loadVideo can run later with them.
 */
final class LoadVideoCommand implements Runnable {
	LoadVideoCommand(ApiPlayerServiceImpl service, String videoId, int startMillis) {
		this.service = service;
		this.videoId = videoId;
		this.startMillis = startMillis;
	}
	
	@Override
	public final void run() {
		service.target.loadVideo(videoId, startMillis);
	}
	
	final ApiPlayerServiceImpl service;
	final String videoId;
	final int startMillis;
}
