/*
 * Handles the result of an add-subscription call. A returned Subscription has its edit URI and
 * object saved on the helper, and the status becomes SUBSCRIBED. An HTTP 400 response is treated
 * as the user already being subscribed: a toast is shown and the status becomes SUBSCRIBED. Any
 * other error is shown and reported as a failed request.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.Subscription;
import com.norderex.flashback4dot5dot17.core.utils.Util;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;

final class SubscribeResultCallback implements AsyncCallback {
	final SubscribeHelper helper;

	SubscribeResultCallback(SubscribeHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onError(Object request, Exception exception) {
		if (!(exception instanceof HttpResponseException) || ((HttpResponseException) exception).getStatusCode() != HttpStatus.SC_BAD_REQUEST) {
			helper.errorHelper.showError(exception);
			helper.onRequestFailed();
		} else {
			Util.showToast(helper.activity, R.string.already_subscribed, Toast.LENGTH_LONG);
			// No edit URI is known in this case, so a later unsubscribe through
			// ToggleSubscriptionCallback first has to look the subscription up.
			helper.editUri = null;
			helper.setStatus(SubscribeHelper.SubscriptionStatus.SUBSCRIBED);
		}
	}

	@Override
	public final void onSuccess(Object request, Object result) {
		Subscription subscription = (Subscription) result;
		helper.editUri = subscription.editUri;
		helper.subscription = subscription;
		helper.setStatus(SubscribeHelper.SubscriptionStatus.SUBSCRIBED);
	}
}
