/*
 * Fetches a channel's avatar for a UserProfile row by asking the shared UriOperations client to
 * load the profile's thumbnail, and reports a null result when the profile has no thumbnail.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.view.View;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;

final class ChannelAvatarRenderer extends ActivityItemRenderer {
    final UriOperations client;

    ChannelAvatarRenderer(Context context, int viewId, UriOperations uriOperations) {
        super(context, R.id.channel_avatar);
        client = uriOperations;
    }

    /**
     * Casts the item to UserProfile, so any other item type throws ClassCastException; with no
     * thumbnailUri the callback gets onSuccess(null, null) at once and no request is made.
     */
    @Override
    protected final void bindItem(Object item, View view, AsyncCallback callback) {
        UserProfile profile = (UserProfile) item;
        if (profile.thumbnailUri != null) {
            client.loadImage(profile.thumbnailUri, callback);
        } else {
            callback.onSuccess(null, null);
        }
    }
}
