/*
 * Contract for subscribing to or unsubscribing from a URI, optionally as a named user, and for
 * being handed the resulting Subscription.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.net.Uri;

import com.norderex.flashback4dot5dot17.core.model.Subscription;

public interface SubscriptionOperations {
	public void onSubscribed(Subscription subscription);

	public void subscribe(Uri uri);

	public void subscribeAs(Uri uri, String username);

	public void unsubscribe(Uri uri);
}
