/*
 * Continues loading related videos once authorization finishes. A signed-in user gets an
 * authorized related request. No user, or an authorization error, gets the plain request. Each
 * path then asks the owning view to load.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;

/**
 * Handles making follow up related video requests after determining if the user
 * is authorized or not.
 */
final class RelatedVideosRequestCallback extends AuthCallback {

    RelatedVideosRequestCallback(RelatedVideosView owner) {
        this.owner = owner;
    }

    @Override
    protected final void onAuthenticated(UserAuth userAuth) {
        // Reads owner.video when the callback fires, not when it was created; if the video was
        // cleared in the meantime, nothing is requested.
        if (owner.video != null) {
            // relatedRequest and requestRelatedVideos are package-private, which lets this
            // callback set the request and start the load.
            owner.relatedRequest = owner.factory
                    .createAuthorizedRelatedRequest(owner.video.relatedUri,
                            userAuth, owner.pageSize);
            owner.requestRelatedVideos();
        }
    }

    @Override
    protected final void onNotAuthenticated() {
        if (owner.video != null) {
            owner.relatedRequest = owner.factory
                    .createRelatedRequest(owner.video.relatedUri,
                            owner.pageSize);
            owner.requestRelatedVideos();
        }
    }

    @Override
    protected final void onAuthenticationError(String account, Exception exception) {
        if (owner.video != null) {
            owner.relatedRequest = owner.factory
                    .createRelatedRequest(owner.video.relatedUri,
                            owner.pageSize);
            owner.requestRelatedVideos();
        }
    }

    final RelatedVideosView owner;

}
