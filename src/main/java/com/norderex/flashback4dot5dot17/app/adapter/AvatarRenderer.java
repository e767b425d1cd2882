package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;

/**
 * Shows a channel's avatar in channel_avatar: the profile at getAvatarUri(item) is fetched, then
 * its thumbnail is loaded.
 */
abstract class AvatarRenderer extends ActivityItemRenderer {
    private final GDataService gdataService;
    private final UriOperations uriOperations;

    AvatarRenderer(Context context, GDataService gdataService, UriOperations uriOperations) {
        super(context, R.id.channel_avatar);
        this.gdataService = gdataService;
        this.uriOperations = uriOperations;
    }

    /**
     * The address of the profile whose thumbnail is the item's avatar; null for none.
     */
    protected abstract Uri getAvatarUri(Object item);

    @Override
    protected void bindItem(Object item, View view, final AsyncCallback callback) {
        Uri profileUri = getAvatarUri(item);
        if (profileUri == null) {
            callback.onSuccess(null, null);
            return;
        }
        gdataService.likeUri(profileUri, new AsyncCallback() {
            @Override
            public void onSuccess(Object request, Object result) {
                UserProfile profile = (UserProfile) result;
                if (profile.thumbnailUri == null) {
                    callback.onSuccess(request, null);
                } else {
                    uriOperations.loadUriA(profile.thumbnailUri, callback);
                }
            }

            @Override
            public void onError(Object request, Exception exception) {
                callback.onError(request, exception);
            }
        });
    }
}
