package com.norderex.flashback4dot5dot17.app.adapter;

import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.Optional;
import com.norderex.flashback4dot5dot17.core.model.Subscription;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;
import com.norderex.flashback4dot5dot17.core.utils.Util;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;

/**
 * Receives the result of a subscription lookup made when no edit URI was cached. A found
 * subscription is then unsubscribed.
 */
public final class AuthorizedSubscribeCallback implements AsyncCallback {
  final ChannelStoreItemRendererFactory factory;
  private final SubscriptionTarget subscriptionTarget;
  private final UserProfile profile;
  private final UserProfile channelProfile;
  private final UserAuth auth;

  public AuthorizedSubscribeCallback(ChannelStoreItemRendererFactory factory2, SubscriptionTarget subscriptionTarget2, UserProfile channelProfile2, UserProfile userProfile, UserAuth userAuth) {
    factory = factory2;
    subscriptionTarget = subscriptionTarget2;
    profile = userProfile;
    channelProfile = channelProfile2;
    auth = userAuth;
  }

  @Override
  public final void onError(Object request, Exception exception) {
    factory.errorHelper.showError(exception);
    ChannelStoreItemRendererFactory.setUnsubscribed(factory, subscriptionTarget, channelProfile);
    factory.subscriptionListener.onSubscriptionStateChanged(channelProfile.uri, ChannelStoreItemRendererFactory.State.UNSUBSCRIBED.toString());
  }

  @Override
  public final void onSuccess(Object request, Object result) {
    // The result is wrapped in an Optional; get() yields null when no subscription exists.
    Subscription subscription = (Subscription) ((Optional) result).get();
    if (subscription != null) {
      // The edit URI is cached under the row's selfUri before unsubscribing, so later unsubscribes
      // can use it without a lookup.
      factory.subscriptionEditUris.put(channelProfile.selfUri, subscription.editUri);
      factory.unsubscribe(subscriptionTarget, channelProfile, profile, subscription.editUri, auth);
      return;
    }
    // No subscription found means the channel is already unsubscribed. This is reported as an
    // unsubscribe, not as an error.
    Util.showToast(factory.context, R.string.already_unsubscribed, Toast.LENGTH_LONG);
    ChannelStoreItemRendererFactory.setUnsubscribed(factory, subscriptionTarget, channelProfile);
    factory.subscriptionListener.onUnsubscribed(channelProfile.uri);
  }
}
