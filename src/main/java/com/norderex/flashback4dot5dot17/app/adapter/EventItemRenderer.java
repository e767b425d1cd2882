/*
 * Supplies avatars for Event rows: most events defer to the AvatarRenderer base, which gets the
 * event's subjectUri from getAvatarUri, while VIDEO_RECOMMENDED events get a fixed bitmap decoded
 * from resources once per renderer.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.Event;

public final class EventItemRenderer extends AvatarRenderer {

    /**
     * Decoded once in the constructor and handed to every recommended-event row, so rows trigger
     * no decode or request of their own.
     */
    private final Bitmap avatarBitmap;

    @Override
    protected final Uri getAvatarUri(Object item) {
        Event event = (Event) item;
        return event.subjectUri;
    }

    /**
     * Recommendation events complete the callback right away with the cached bitmap; every other
     * action goes to the base class.
     */
    @Override
    protected final void bindItem(Object item, View view, AsyncCallback callback) {
        Event event = (Event) item;
        if (event.action == Event.Action.VIDEO_RECOMMENDED) {
            callback.onSuccess(null, avatarBitmap);
        } else {
            super.bindItem(event, view, callback);
        }
    }

    public EventItemRenderer(Context context, GDataService gdataService, UriOperations uriOperations) {
        super(context, gdataService, uriOperations);
        avatarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.yt_recommends_avatar);
    }
}
