package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.ConditionVariable;

import java.util.concurrent.atomic.AtomicReference;

final class QueryCommand implements Runnable {
	QueryCommand(ApiPlayerServiceImpl service, AtomicReference ref, ConditionVariable cv) {
		this.service = service;
		this.result = ref;
		this.ready = cv;
	}
	
	@Override
	public final void run() {
		// The result is stored before ready opens, so a thread blocked on ready sees it once it
		// wakes.
		result.set(service.target.query());
		ready.open();
	}
	
	final ApiPlayerServiceImpl service;
	final AtomicReference result;
	final ConditionVariable ready;
}
