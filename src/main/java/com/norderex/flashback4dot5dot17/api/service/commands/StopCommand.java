package com.norderex.flashback4dot5dot17.api.service.commands;

/**
 * Deferred call to service.target.stop(); carries no arguments.
 */
final class StopCommand implements Runnable {
	StopCommand(ApiPlayerServiceImpl service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		service.target.stop();
	}
	
	final ApiPlayerServiceImpl service;
}
