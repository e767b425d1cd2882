package com.norderex.flashback4dot5dot17.api.service.commands;

/**
 * Captures the name and the start and end ints for a later target.loadVideoRange call.
 */
final class LoadVideoRangeCommand implements Runnable {
	LoadVideoRangeCommand(ApiPlayerServiceImpl service, String name, int start, int end) {
		this.service = service;
		this.name = name;
		this.start = start;
		this.end = end;
	}
	
	@Override
	public final void run() {
		service.target.loadVideoRange(name, start, end);
	}
	
	final ApiPlayerServiceImpl service;
	final String name;
	final int start;
	final int end;
}
