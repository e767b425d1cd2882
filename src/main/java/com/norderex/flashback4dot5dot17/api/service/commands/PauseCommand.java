/*
 * Runnable that, when run, calls service.target.pause(); it holds only the service reference.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

final class PauseCommand implements Runnable {
	PauseCommand(ApiPlayerServiceImpl service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		service.target.pause();
	}
	
	final ApiPlayerServiceImpl service;
}
