package com.norderex.flashback4dot5dot17.api.service.commands;

/**
 * Captures the name and the start and end ints for a later target.cueVideoRange call.
 */
final class CueVideoRangeCommand implements Runnable {
	CueVideoRangeCommand(ApiPlayerServiceImpl service, String name, int start, int end) {
		this.service = service;
		this.name = name;
		this.start = start;
		this.end = end;
	}
	
	@Override
	public final void run() {
		service.target.cueVideoRange(name, start, end);
	}
	
	final ApiPlayerServiceImpl service;
	final String name;
	final int start;
	final int end;
}
