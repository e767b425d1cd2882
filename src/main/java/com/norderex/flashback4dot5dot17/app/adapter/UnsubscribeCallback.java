/*
 * Handles the server reply to a delete-subscription request for one row. Success marks the row
 * unsubscribed and reports the channel's URI. An HTTP 404 gets the same unsubscribed state plus an
 * already-unsubscribed toast, and any other error restores the subscribed state.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;
import com.norderex.flashback4dot5dot17.core.utils.Util;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;

public final class UnsubscribeCallback implements AsyncCallback {
  final ChannelStoreItemRendererFactory factory;
  private final UserProfile profile;
  /**
   * Profile whose uri goes to onUnsubscribed on success, while the error paths report the row
   * profile's uri.
   */
  private final UserProfile unsubscribedProfile;
  private final SubscriptionTarget subscriptionTarget;

  public UnsubscribeCallback(ChannelStoreItemRendererFactory factory, SubscriptionTarget subscriptionTarget, UserProfile profile, UserProfile unsubscribedProfile) {
    this.factory = factory;
    this.profile = profile;
    this.unsubscribedProfile = unsubscribedProfile;
    this.subscriptionTarget = subscriptionTarget;
  }

  @Override
  public final void onError(Object request, Exception exception) {
    if ((exception instanceof HttpResponseException) && ((HttpResponseException) exception).getStatusCode() == HttpStatus.SC_NOT_FOUND) {
      Util.showToast(factory.context, R.string.already_unsubscribed, Toast.LENGTH_LONG);
      factory.setUnsubscribed(subscriptionTarget, profile);
      factory.subscriptionListener.onSubscriptionStateChanged(profile.uri, ChannelStoreItemRendererFactory.State.UNSUBSCRIBED.toString());
      return;
    }
    factory.errorHelper.showError(exception);
    // The restored subscribed state carries a null edit URI, because this callback does not hold
    // the URI used in the failed request.
    factory.setSubscribed(subscriptionTarget, profile, null);
    factory.subscriptionListener.onSubscriptionStateChanged(profile.uri, ChannelStoreItemRendererFactory.State.SUBSCRIBED.toString());
  }

  @Override
  public final void onSuccess(Object request, Object result) {
    factory.setUnsubscribed(subscriptionTarget, profile);
    factory.subscriptionListener.onUnsubscribed(unsubscribedProfile.uri);
  }
}
