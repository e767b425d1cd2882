/*
 * Runnable that captures a key code and its KeyEvent and, when run, forwards both unchanged to
 * service.target.onKeyDown on whatever thread executes it.
 */
package com.norderex.flashback4dot5dot17.api.service.commands;

import android.view.KeyEvent;

final class KeyDownCommand implements Runnable {
	KeyDownCommand(ApiPlayerServiceImpl service, int keyCode, KeyEvent event) {
		this.service = service;
		this.keyCode = keyCode;
		this.event = event;
	}
	
	@Override
	public final void run() {
		service.target.onKeyDown(keyCode, event);
	}
	
	final ApiPlayerServiceImpl service;
	final int keyCode;
	final KeyEvent event;
}
