/*
 * Handles the reply to a subscription lookup made before unsubscribing a channel row. A found
 * subscription leads on to the factory's unsubscribe call. An empty result or an error sets the
 * row to unsubscribed and tells the subscription listener. All row state goes through the shared
 * factory, including the edit-URI cache that this callback fills.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.Optional;
import com.norderex.flashback4dot5dot17.core.model.Subscription;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;
import com.norderex.flashback4dot5dot17.core.utils.Util;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;

public final class AuthorizedSubscribeCallback implements AsyncCallback {
  final ChannelStoreItemRendererFactory factory;
  private final SubscriptionTarget subscriptionTarget;
  private final UserProfile channelProfile;
  private final UserProfile rowProfile;
  private final UserAuth auth;

  public AuthorizedSubscribeCallback(ChannelStoreItemRendererFactory factory, SubscriptionTarget subscriptionTarget, UserProfile rowProfile, UserProfile channelProfile, UserAuth auth) {
    this.factory = factory;
    this.subscriptionTarget = subscriptionTarget;
    this.channelProfile = channelProfile;
    this.rowProfile = rowProfile;
    this.auth = auth;
  }

  @Override
  public final void onError(Object request, Exception exception) {
    // A failed lookup sets the row to unsubscribed and reports the UNSUBSCRIBED name, the same end
    // state as an empty result, but it shows the error instead of a toast.
    factory.errorHelper.showError(exception);
    factory.setUnsubscribed(subscriptionTarget, rowProfile);
    factory.subscriptionListener.onSubscriptionStateChanged(rowProfile.uri, ChannelStoreItemRendererFactory.State.UNSUBSCRIBED.toString());
  }

  @Override
  public final void onSuccess(Object request, Object result) {
    // The result must be an Optional wrapping a Subscription, and a null from get() is taken to
    // mean there is no subscription to this channel.
    Subscription subscription = (Subscription) ((Optional) result).get();
    if (subscription != null) {
      // The edit URI is cached under the row's selfUri before unsubscribing, so later unsubscribes
      // can use it without a lookup.
      factory.subscriptionEditUris.put(rowProfile.selfUri, subscription.editUri);
      factory.unsubscribe(subscriptionTarget, rowProfile, channelProfile, subscription.editUri, auth);
      return;
    }
    // With nothing to delete, the row is marked unsubscribed and the listener's onUnsubscribed is
    // called rather than onSubscriptionStateChanged.
    Util.showToast(factory.context, R.string.already_unsubscribed, Toast.LENGTH_LONG);
    factory.setUnsubscribed(subscriptionTarget, rowProfile);
    factory.subscriptionListener.onUnsubscribed(rowProfile.uri);
  }
}
