/*
 * Handles the lookup done before unsubscribing when no edit URI was known. If no subscription
 * exists, it shows an already-unsubscribed message and sets NOT_SUBSCRIBED. Otherwise it saves the
 * edit URI and subscription, then issues the authenticated delete using the credentials that
 * ToggleSubscriptionCallback stored earlier, and sends the delete's result to
 * UnsubscribeResultCallback. Lookup errors are shown and reported as a failed request.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.Optional;
import com.norderex.flashback4dot5dot17.core.model.Subscription;

final class UnsubscribeFetchCallback implements AsyncCallback {
	final SubscribeHelper helper;

	UnsubscribeFetchCallback(SubscribeHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onError(Object request, Exception exception) {
		helper.errorHelper.showError(exception);
		helper.onRequestFailed();
	}

	@Override
	public final void onSuccess(Object request, Object result) {
		Subscription subscription = (Subscription) ((Optional) result)
				.get();
		if (subscription == null) {
			helper.errorHelper.showMessage(R.string.already_unsubscribed);
			helper.editUri = null;
			helper.setStatus(SubscribeHelper.SubscriptionStatus.NOT_SUBSCRIBED);
		} else {
			helper.editUri = subscription.editUri;
			helper.subscription = subscription;
			helper.gDataClient.deleteUriAuthed(
					helper.editUri,
					helper.userAuth,
					AsyncCallbacks.forActivity(helper.activity,
							new UnsubscribeResultCallback(helper)));
		}
	}
}
