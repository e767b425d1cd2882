/*
 * Gives the AvatarRenderer base the avatar URI of a Video row, the video's ownerUri; the compact
 * feed adapter adds it to its composite.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.net.Uri;

import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.Video;

final class VideoOwnerFeedRenderer extends AvatarRenderer {

    VideoOwnerFeedRenderer(Context context, GDataService gdataService, UriOperations uriOperations) {
        super(context, gdataService, uriOperations);
    }

    @Override
    protected final Uri getAvatarUri(Object item) {
        Video video = (Video) item;
        return video.ownerUri;
    }
}
