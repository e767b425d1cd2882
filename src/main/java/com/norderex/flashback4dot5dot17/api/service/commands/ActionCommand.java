package com.norderex.flashback4dot5dot17.api.service.commands;

/**
 * Deferred call to service.target.performAction(); carries no arguments.
 */
final class ActionCommand implements Runnable {
	ActionCommand(ApiPlayerServiceImpl service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		service.target.performAction();
	}
	
	final ApiPlayerServiceImpl service;
}
