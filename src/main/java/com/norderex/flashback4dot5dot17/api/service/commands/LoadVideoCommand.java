package com.norderex.flashback4dot5dot17.api.service.commands;

/**
 * Captures a name and an int so loadVideo can run later with them.
 */
final class LoadVideoCommand implements Runnable {
	LoadVideoCommand(ApiPlayerServiceImpl service, String name, int value) {
		this.service = service;
		this.name = name;
		this.value = value;
	}
	
	@Override
	public final void run() {
		service.target.loadVideo(name, value);
	}
	
	final ApiPlayerServiceImpl service;
	final String name;
	final int value;
}
