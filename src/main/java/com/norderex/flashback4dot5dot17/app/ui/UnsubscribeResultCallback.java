/*
 * Handles the result of deleting a subscription; success clears the edit URI and sets
 * NOT_SUBSCRIBED. An HTTP 404 response is treated as already unsubscribed and gets a message plus
 * the same state change. Any other error is shown and reported as a failed request.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;

final class UnsubscribeResultCallback implements AsyncCallback {
	final SubscribeHelper helper;

	UnsubscribeResultCallback(SubscribeHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onError(Object request, Exception exception) {
		if (!(exception instanceof HttpResponseException)
				|| ((HttpResponseException) exception).getStatusCode() != HttpStatus.SC_NOT_FOUND) {
			helper.errorHelper.showError(exception);
			helper.onRequestFailed();
		} else {
			helper.errorHelper.showMessage(R.string.already_unsubscribed);
			helper.editUri = null;
			helper.setStatus(SubscribeHelper.SubscriptionStatus.NOT_SUBSCRIBED);
		}
	}

	@Override
	public final void onSuccess(Object request, Object result) {
		helper.editUri = null;
		helper.setStatus(SubscribeHelper.SubscriptionStatus.NOT_SUBSCRIBED);
	}
}
