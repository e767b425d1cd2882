/*
 * Handles the result of the channel owner's profile load that WatchInfoBinder.bindVideo starts,
 * writing straight into the binder's package-visible fields. On success it starts a second load
 * for the avatar image, handled by the binder's UserThumbnailCallback, and hands the profile to
 * the subscribe helper. On failure it hides subscribing and shows the placeholder avatar.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.graphics.BitmapFactory;
import android.view.View;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;

final class UserProfileCallback implements AsyncCallback {

    final WatchInfoBinder watchInfo;

    UserProfileCallback(WatchInfoBinder watchInfo) {
        this.watchInfo = watchInfo;
    }

    @Override
    public final void onError(Object request, Exception exception) {
        L.error("Error retrieving user profile", exception);
        // Some head layouts have no subscribe button, so the field can be null.
        if (watchInfo.subscribeButton != null) {
            watchInfo.subscribeButton.setVisibility(View.GONE);
        }
        watchInfo.channelAvatar.setImageBitmap(BitmapFactory.decodeResource(
                watchInfo.activity.getResources(), R.drawable.missing_avatar));
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        UserProfile userProfile = (UserProfile)result;
        // With no thumbnail URI the avatar is left as it was and is not replaced by the
        // placeholder.
        if (userProfile.thumbnailUri != null) {
            watchInfo.imageClient.loadImage(userProfile.thumbnailUri, AsyncCallbacks
                    .forActivity(watchInfo.activity, watchInfo.thumbnailCallback));
        }

        if (watchInfo.subscribeHelper != null) {
            watchInfo.subscribeHelper.setProfile(userProfile);
            // The button becomes visible only after the helper holds the profile it subscribes
            // against.
            if (watchInfo.subscribeButton != null) {
                watchInfo.subscribeButton.setVisibility(View.VISIBLE);
            }
        }
    }

}
