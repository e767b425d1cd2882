/*
 * Completes the setup of the edit-video screen once authentication succeeds. It saves the auth on
 * the activity, copies the video's title, description, tags, privacy, owner and duration into the
 * views, and starts loading the thumbnail through ThumbnailCallback. An authentication error and a
 * not-signed-in result both close the activity.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.text.TextUtils;
import android.view.View;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.utils.Util;

final class VideoAuthCallback extends AuthCallback {
    final EditVideoActivity activity;

    VideoAuthCallback(EditVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final void onAuthenticated(UserAuth auth) {
        activity.userAuth = auth;

        // Empty or null text fields are skipped, so those views keep whatever they already hold;
        // the title fills both the edit field and the title view.
        if (!TextUtils.isEmpty(activity.video.title)) {
            activity.titleEdit.setText(activity.video.title);
            activity.titleView.setText(activity.video.title);
        }
        if (!TextUtils.isEmpty(activity.video.description)) {
            activity.descriptionEdit.setText(activity.video.description);
        }
        if (!TextUtils.isEmpty(activity.video.tags)) {
            activity.tagsEdit.setText(activity.video.tags);
        }
        if (activity.video.privacy != null) {
            activity.privacyView.setPrivacy(activity.video.privacy);
        }
        activity.ownerView.setText(activity.video.ownerDisplayName);
        activity.durationView
                .setText(Util.formatDuration(activity.video.duration));
        activity.durationView.setVisibility(View.VISIBLE);
        // Without a thumbnail URI, the placeholder is shown directly; it is the same image that
        // ThumbnailCallback uses on error.
        if (activity.video.thumbnailUri != null) {
            activity.thumbnailLoader
                    .load(activity.video.thumbnailUri, AsyncCallbacks.forActivity(activity,
                            new ThumbnailCallback(activity)));
        } else {
            activity.thumbnailView.setImageResource(R.drawable.ic_no_thumb);
        }
    }

    @Override
    protected final void onAuthenticationError(String message, Exception exception) {
        // Both failure paths end the screen without showing any message.
        activity.finish();
    }

    @Override
    protected final void onNotAuthenticated() {
        activity.finish();
    }
}
