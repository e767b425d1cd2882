/*
 * Receives the avatar image load that UserProfileCallback starts, and puts either the bitmap or,
 * on failure, the missing-avatar drawable into the binder's channel avatar view.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;

final class UserThumbnailCallback implements AsyncCallback {

    final WatchInfoBinder watchInfo;

    UserThumbnailCallback(WatchInfoBinder watchInfo) {
        this.watchInfo = watchInfo;
    }

    @Override
    public final void onError(Object request, Exception exception) {
        L.error("Error retrieving user thumbnail", exception);
        watchInfo.channelAvatar.setImageBitmap(BitmapFactory.decodeResource(
                watchInfo.activity.getResources(), R.drawable.missing_avatar));
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        // The result is cast straight to Bitmap, so the image client must deliver a Bitmap for
        // this request.
        watchInfo.channelAvatar.setImageBitmap((Bitmap) result);
    }

}
