/*
 * Runs the unsubscribe path after authorization. It stores the credentials on the helper and
 * records the action with the true flag. When the edit URI is already known it deletes the
 * subscription directly; otherwise it first looks the subscription up through
 * UnsubscribeFetchCallback. Having no account or an authorization error both report a failed
 * request, and the error case also shows the error.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;

final class ToggleSubscriptionCallback extends AuthCallback {
	final SubscribeHelper helper;

	ToggleSubscriptionCallback(SubscribeHelper helper) {
		this.helper = helper;
	}

	@Override
	protected final void onAuthenticated(UserAuth userAuth) {
		helper.userAuth = userAuth;
		SubscribeHelper.trackAction(helper.analytics, helper.eventSource, helper.referrerActivity.getReferrer(), true);
		// A null edit URI happens, for example, after an HTTP 400 "already subscribed" result,
		// where no Subscription came back.
		if (helper.editUri == null)
			helper.gDataClient.loadSubscription(userAuth, helper.channel.username,
					AsyncCallbacks.forActivity(helper.activity, new UnsubscribeFetchCallback(helper)));
		else
			helper.gDataClient.deleteUriAuthed(helper.editUri, userAuth, AsyncCallbacks.forActivity(
					helper.activity, new UnsubscribeResultCallback(helper)));
	}

	@Override
	protected final void onNotAuthenticated() {
		helper.onRequestFailed();
	}

	@Override
	protected final void onAuthenticationError(String account, Exception exception) {
		helper.errorHelper.showError(exception);
		helper.onRequestFailed();
	}

}
