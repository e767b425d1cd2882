/*
 * Defers setMuted with the flag fixed at construction; service.target is read only when run
 * executes, so the target current then receives it.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

/**
 * Deferred call that passes the captured muted flag to service.target.setMuted when run.
 */
final class SetMutedCommand implements Runnable {
	SetMutedCommand(ApiPlayerServiceImpl service, boolean muted) {
		this.service = service;
		this.muted = muted;
	}
	
	@Override
	public final void run() {
		service.target.setMuted(muted);
	}
	
	final ApiPlayerServiceImpl service;
	final boolean muted;
}
