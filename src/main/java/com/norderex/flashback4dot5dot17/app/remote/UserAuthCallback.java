/*
 * Continues the chain that starts when a new video id arrives. Whatever the authorization outcome,
 * it clears pendingUserAuth and starts loading the video, with or without the user's auth. The
 * load uses a new request handle around the owner's thumbnail loader, stored as pendingThumbnail
 * so that it can be cancelled.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.RequestHandle;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;

final class UserAuthCallback extends AuthCallback {

    final RemotePlaybackController owner;
    private final String videoId;

    UserAuthCallback(RemotePlaybackController owner, String videoId) {
        super();
        this.owner = owner;
        this.videoId = videoId;
    }

    @Override
    protected final void onAuthenticated(UserAuth userAuth) {
        owner.pendingUserAuth = null;
        owner.gDataClient.loadVideoAuthed(videoId, userAuth, (owner.pendingThumbnail = RequestHandle.create(owner
                .thumbnailLoader)));
    }

    @Override
    protected final void onNotAuthenticated() {
        owner.pendingUserAuth = null;
        owner.gDataClient.loadVideo(videoId, (owner.pendingThumbnail = RequestHandle.create(owner.thumbnailLoader)));
    }

    /**
     * An error is logged and then handled like the not-authenticated case, falling back to the
     * unauthenticated load.
     */
    @Override
    protected final void onAuthenticationError(String message, Exception exception) {
        L.error("Error while authenticating", exception);
        owner.pendingUserAuth = null;
        owner.gDataClient.loadVideo(videoId, (owner.pendingThumbnail = RequestHandle.create(owner.thumbnailLoader)));
    }
}
