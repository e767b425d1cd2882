package com.norderex.flashback4dot5dot17.api.service.commands;

/**
 * Deferred call that passes the captured flag to service.target.setMuted when run.
 */
final class SetMutedCommand implements Runnable {
	SetMutedCommand(ApiPlayerServiceImpl service, boolean flag) {
		this.service = service;
		this.flag = flag;
	}
	
	@Override
	public final void run() {
		service.target.setMuted(flag);
	}
	
	final ApiPlayerServiceImpl service;
	final boolean flag;
}
