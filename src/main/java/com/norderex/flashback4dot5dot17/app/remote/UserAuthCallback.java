package com.norderex.flashback4dot5dot17.app.remote;

import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.RequestHandle;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;

final class UserAuthCallback extends AuthCallback {

    final RemotePlaybackController owner;
    private final String screenName;

    UserAuthCallback(RemotePlaybackController owner, String screenName) {
        super();
        this.owner = owner;
        this.screenName = screenName;
    }

    @Override
    protected final void onAuthenticated(UserAuth userAuth) {
        // Every outcome clears the auth handle and then starts the video lookup.
        owner.pendingUserAuth = null;
        // pendingThumbnail is assigned before the load starts, so releasePending can cancel it.
        owner.gDataClient.loadVideoAuthed(screenName, userAuth, (owner.pendingThumbnail = RequestHandle.create(owner
                .thumbnailLoader)));
    }

    @Override
    protected final void onNotAuthenticated() {
        owner.pendingUserAuth = null;
        owner.gDataClient.loadVideo(screenName, (owner.pendingThumbnail = RequestHandle.create(owner.thumbnailLoader)));
    }

    @Override
    protected final void onAuthenticationError(String msg, Exception ex) {
        L.error("Error while authenticating", ex);
        owner.pendingUserAuth = null;
        // An auth error falls back to the unauthenticated lookup.
        owner.gDataClient.loadVideo(screenName, (owner.pendingThumbnail = RequestHandle.create(owner.thumbnailLoader)));
    }
}
