/*
 * Runnable that calls service.target.query() and hands the result back through the shared
 * AtomicReference, then signals completion on the ConditionVariable.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.ConditionVariable;

import java.util.concurrent.atomic.AtomicReference;

final class QueryCommand implements Runnable {
	QueryCommand(ApiPlayerServiceImpl service, AtomicReference result, ConditionVariable ready) {
		this.service = service;
		this.result = result;
		this.ready = ready;
	}
	
	@Override
	public final void run() {
		result.set(service.target.query());
		// Opened only after the set, so a thread blocked on ready always sees the stored result.
		ready.open();
	}
	
	final ApiPlayerServiceImpl service;
	final AtomicReference result;
	final ConditionVariable ready;
}
