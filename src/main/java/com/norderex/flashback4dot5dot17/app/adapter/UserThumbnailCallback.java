/*
 * Second step of the owner-fallback thumbnail load, reached after the video's own thumbnail fails.
 * When the owner's profile arrives, its thumbnail URI is cached under the video id, and the image
 * at that URI is loaded through the original callback. Errors go straight to that callback.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;
import com.norderex.flashback4dot5dot17.core.model.Video;

final class UserThumbnailCallback implements AsyncCallback {
    final OwnerFallbackThumbnailRenderer parent;

    private final AsyncCallback callback;
    private final Video video;

    public UserThumbnailCallback(OwnerFallbackThumbnailRenderer parent, Video video, AsyncCallback callback) {
        this.parent = parent;
        this.video = video;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        UserProfile profile = (UserProfile) result;
        // Cached before the image load starts, so the video id maps to the owner thumbnail even if
        // that load later fails.
        this.parent.thumbnailCache.put(this.video.id, profile.thumbnailUri);
        this.parent.imageClient.loadImage(profile.thumbnailUri, this.callback);
    }

    @Override
    public final void onError(Object request, Exception exception) {
        // Passes on the profile request, not a thumbnail URI.
        this.callback.onError(request, exception);
    }
}
