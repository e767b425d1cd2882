/*
 * Fills the edit screen's thumbnail view with the loaded bitmap, or with the no-thumbnail drawable
 * if loading fails. VideoAuthCallback starts the load with this callback.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.graphics.Bitmap;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;

final class ThumbnailCallback implements AsyncCallback {
    final EditVideoActivity activity;

    ThumbnailCallback(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Object request, Exception exception) {
        activity.thumbnailView.setImageResource(R.drawable.ic_no_thumb);
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        // The result is cast to Bitmap without a check, so the loader must deliver one.
        Bitmap image = (Bitmap) result;
        activity.thumbnailView.setImageBitmap(image);
    }
}
