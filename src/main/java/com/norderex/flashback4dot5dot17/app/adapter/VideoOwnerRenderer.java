/*
 * Reports a Video's ownerUri as the avatar URI to the AvatarRenderer base; the full feed adapter
 * adds it to its composite.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.net.Uri;

import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.Video;

final class VideoOwnerRenderer extends AvatarRenderer {

    VideoOwnerRenderer(Context context, GDataService gdataService, UriOperations uriOperations) {
        super(context, gdataService, uriOperations);
    }

    @Override
    protected final Uri getAvatarUri(Object item) {
        Video video = (Video) item;
        return video.ownerUri;
    }
}
