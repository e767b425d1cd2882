/*
 * Runnable that, when run, calls service.target.resume(); it carries nothing beyond the service
 * reference.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

final class ResumeCommand implements Runnable {
	ResumeCommand(ApiPlayerServiceImpl service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		service.target.resume();
	}
	
	final ApiPlayerServiceImpl service;
}
