/*
 * Runnable that applies a captured PlayerState through service.target.applyState and then opens
 * the ConditionVariable so a waiting caller knows it finished.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.os.ConditionVariable;

import com.norderex.flashback4dot5dot17.api.ApiPlayer;

final class StateCommand implements Runnable {
	StateCommand(ApiPlayerServiceImpl service, ApiPlayer.PlayerState state, ConditionVariable ready) {
		this.service = service;
		this.state = state;
		this.ready = ready;
	}
	
	@Override
	public final void run() {
		service.target.applyState(state);
		// Opening only after applyState returns keeps a waiter from proceeding before the state is
		// applied.
		ready.open();
	}
	
	final ApiPlayerServiceImpl service;
	final ApiPlayer.PlayerState state;
	final ConditionVariable ready;
}
