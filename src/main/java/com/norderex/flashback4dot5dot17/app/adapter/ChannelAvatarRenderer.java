package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.view.View;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;

/**
 * Loads a channel's thumbnail into the channel_avatar view.
 */
final class ChannelAvatarRenderer extends ImageRenderer {
    final UriOperations client;

    ChannelAvatarRenderer(Context context, int i, UriOperations uriOperations) {
        super(context, R.id.channel_avatar);
        client = uriOperations;
    }

    @Override
    protected final void bindItem(Object obj, View view, AsyncCallback asynccallback) {
        UserProfile userprofile = (UserProfile) obj;
        // With no thumbnail, the callback still succeeds with a null bitmap, so the bind completes
        // without a load.
        if (userprofile.thumbnailUri != null) {
            client.loadUriA(userprofile.thumbnailUri, asynccallback);
            return;
        } else {
            asynccallback.onSuccess(null, null);
            return;
        }
    }
}
