/*
 * Forwards a click on a profile view to the factory's profile click listener with the URI of the
 * UserProfile stored as the view's tag; any other tag type fails the cast.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;

import com.norderex.flashback4dot5dot17.core.model.UserProfile;

final class ProfileClickListener implements View.OnClickListener {
  final ChannelStoreItemRendererFactory factory;

  ProfileClickListener(ChannelStoreItemRendererFactory factory) {
    this.factory = factory;
  }

  @Override
  public final void onClick(View view) {
    UserProfile userProfile = (UserProfile) view.getTag();
    factory.profileClickListener.onProfileClicked(userProfile.uri);
  }
}
