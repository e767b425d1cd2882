/*
 * Continues a subscribe or unsubscribe click once the channel's profile has loaded. When
 * subscribing, it calls addSubscription with a SubscribeCallback. When unsubscribing, it uses the
 * factory's cached edit URI if there is one, or else first loads the subscription through an
 * AuthorizedSubscribeCallback. Both follow-up requests are wrapped by AsyncCallbacks.forActivity
 * with the factory's activity.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.net.Uri;

import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;

final class ProfileRequestCallback implements AsyncCallback {
  final ChannelStoreItemRendererFactory factory;
  private final UserAuth auth;
  private final UserProfile profile;
  private final SubscriptionTarget subscriptionTarget;
  /**
   * True when the click asked to subscribe; it picks both the follow-up request and the state
   * restored on error.
   */
  private final boolean subscribe;

  ProfileRequestCallback(ChannelStoreItemRendererFactory factory, UserAuth auth, UserProfile profile, SubscriptionTarget subscriptionTarget, boolean subscribe) {
    this.factory = factory;
    this.auth = auth;
    this.subscriptionTarget = subscriptionTarget;
    this.subscribe = subscribe;
    this.profile = profile;
  }

  @Override
  public final void onError(Object request, Exception exception) {
    L.warn("Ignoring click due to an error within processing the user profile request: " + exception.getMessage());
    // An error reverses the requested change: the row goes back to unsubscribed for a subscribe
    // attempt, or to subscribed with no edit URI for an unsubscribe attempt.
    if (subscribe) {
      factory.setUnsubscribed(subscriptionTarget, profile);
    } else {
      factory.setSubscribed(subscriptionTarget, profile, null);
    }
  }

  @Override
  public final void onSuccess(Object request, Object result) {
    UserProfile channelProfile = (UserProfile) result;
    if (subscribe) {
      factory.subscriptionClient.addSubscription(channelProfile.username, auth, AsyncCallbacks.forActivity(factory.activity, new SubscribeCallback(factory, subscriptionTarget, profile)));
      return;
    }
    Uri uri = factory.subscriptionEditUris.get(profile.selfUri);
    if (uri != null) {
      factory.unsubscribe(subscriptionTarget, profile, channelProfile, uri, auth);
    } else {
      factory.subscriptionClient.loadSubscription(auth, channelProfile.username, AsyncCallbacks.forActivity(factory.activity, new AuthorizedSubscribeCallback(factory, subscriptionTarget, profile, channelProfile, auth)));
    }
  }
}
