/*
 * Continues an authenticated playlist load once the user authorizer reports back. With a user, it
 * requests the playlist metadata with that user's credentials and routes the result to the
 * fragment's requestCallback. It also points the fragment's paged loader at the authenticated
 * video feed for the same URI. On an authentication error the exception is reported, and both
 * failure paths open the guide.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;

final class PlaylistAuthCallback extends AuthCallback {

    final PlaylistFragment playlistFragment;

    PlaylistAuthCallback(PlaylistFragment playlistFragment) {
        this.playlistFragment = playlistFragment;
    }

    @Override
    protected final void onAuthenticated(UserAuth userAuth) {
        playlistFragment.apiClient.loadPlaylistAuthed(playlistFragment.playlistUri, userAuth,
                playlistFragment.requestCallback);
        playlistFragment.loader.load(new GDataRequest[] {
            playlistFragment.apiClient.getRequestFactory().forAuthenticatedUri(playlistFragment.playlistUri, userAuth)
        });
    }

    /**
     * The guide is shown on both failure paths, so the user is never left on an empty playlist
     * page without navigation.
     */
    @Override protected final void onAuthenticationError(String message, Exception exception) {
        playlistFragment.errorReporter.reportError(exception);
        playlistFragment.activity.showGuide(true);
    }

    @Override protected final void onNotAuthenticated() {
        playlistFragment.activity.showGuide(true);
    }
}
