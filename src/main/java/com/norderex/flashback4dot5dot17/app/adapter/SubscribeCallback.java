/*
 * Handles the server reply to an add-subscription request for one row. Success marks the row
 * subscribed with the new subscription's edit URI and passes the subscription to the listener.
 * Failure either treats the row as already subscribed or sets it back to unsubscribed.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.Subscription;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;
import com.norderex.flashback4dot5dot17.core.utils.Util;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;

public final class SubscribeCallback implements AsyncCallback {
  final ChannelStoreItemRendererFactory factory;
  private final UserProfile profile;
  private final SubscriptionTarget subscriptionTarget;

  public SubscribeCallback(ChannelStoreItemRendererFactory factory, SubscriptionTarget subscriptionTarget, UserProfile profile) {
    this.factory = factory;
    this.profile = profile;
    this.subscriptionTarget = subscriptionTarget;
  }

  @Override
  public final void onError(Object request, Exception exception) {
    // An HTTP 400 is taken to mean the subscription already exists, so a toast says so and the row
    // becomes subscribed with a null edit URI, since the reply carried none.
    if ((exception instanceof HttpResponseException) && ((HttpResponseException) exception).getStatusCode() == HttpStatus.SC_BAD_REQUEST) {
      Util.showToast(factory.context, R.string.already_subscribed, Toast.LENGTH_LONG);
      factory.setSubscribed(subscriptionTarget, profile, null);
      factory.subscriptionListener.onSubscriptionStateChanged(profile.uri, ChannelStoreItemRendererFactory.State.SUBSCRIBED.toString());
      return;
    }
    // Any other error, including other HTTP statuses and non-HTTP exceptions, is shown and the row
    // returns to unsubscribed.
    factory.errorHelper.showError(exception);
    factory.setUnsubscribed(subscriptionTarget, profile);
    factory.subscriptionListener.onSubscriptionStateChanged(profile.uri, ChannelStoreItemRendererFactory.State.UNSUBSCRIBED.toString());
  }

  @Override
  public final void onSuccess(Object request, Object result) {
    Subscription subscription = (Subscription) result;
    factory.setSubscribed(subscriptionTarget, profile, subscription.editUri);
    factory.subscriptionListener.onSubscribed(subscription);
  }
}
