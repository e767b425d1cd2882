/*
 * Authorization callback for HomeFeedLayer: on sign-in it builds the activity feed request for the
 * returned UserAuth and loads it into the layer's feed adapter as a one-element request array,
 * while authentication errors and signed-out users are ignored, leaving the feed unloaded.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;

final class FeedAuthCallback extends AuthCallback {
  final HomeFeedLayer layer;

  FeedAuthCallback(HomeFeedLayer layer) {
    this.layer = layer;
  }

  @Override
  protected final void onAuthenticated(UserAuth auth) {
    layer.feedAdapter.load(new GDataRequest[]{
        layer.gdataService.getRequestFactory().getActivityFeedRequest(auth)
    });
  }

  @Override
  protected final void onAuthenticationError(String message, Exception exception) {
  }

  @Override
  protected final void onNotAuthenticated() {
  }

}
