/*
 * Single-method listener that is passed a SubscribeHelper.SubscriptionStatus value.
 */
package com.norderex.flashback4dot5dot17.app.ui;

public interface SubscriptionStatusListener {

	public abstract void onStatusChanged(SubscribeHelper.SubscriptionStatus status);
}
