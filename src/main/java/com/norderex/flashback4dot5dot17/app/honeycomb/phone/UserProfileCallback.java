/*
 * Handles the channel profile lookup started by ChannelLayer. It stores the profile, hands it to
 * the subscription helper, starts the feed of every page already built and fills that page's
 * header. It then requests the channel branding for BrandingCallback. Pages built later start
 * their own feeds in createPageAdapter.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;

final class UserProfileCallback implements AsyncCallback {
    final ChannelLayer channelLayer;

    UserProfileCallback(ChannelLayer channelLayer) {
        this.channelLayer = channelLayer;
    }

    /**
     * On error userProfile stays null, so the pages keep their loading state and
     * ChannelLayer.onResume issues the lookup again.
     */
    @Override
    public final void onError(Object request, Exception exception) {
        // Errors are ignored.
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        UserProfile userProfile = (UserProfile) result;
        channelLayer.userProfile = userProfile;
        channelLayer.subscribeHelper.setProfile(channelLayer.userProfile);

        if (channelLayer.uploadsLoader != null) {
            channelLayer.loadUploads();
        }
        if (channelLayer.uploadsHeaderView != null) {
            channelLayer.uploadsHeader.setUserProfile(channelLayer.userProfile);
        }

        if (channelLayer.playlistsBrowser != null) {
            channelLayer.loadPlaylists();
        }
        if (channelLayer.playlistsHeaderView != null) {
            channelLayer.playlistsHeader.setUserProfile(channelLayer.userProfile);
        }

        if (channelLayer.activityAdapter != null) {
            channelLayer.loadActivity();
        }
        if (channelLayer.activityHeaderView != null) {
            channelLayer.activityHeader.setUserProfile(channelLayer.userProfile);
        }

        // Branding is requested only after the profile arrives, because it is keyed by the
        // profile's username, not the channel name.
        channelLayer.dataService.loadBranding(channelLayer.userProfile.username,
                AsyncCallbacks.forActivity(channelLayer.activity, channelLayer.brandingCallback));
    }
}
