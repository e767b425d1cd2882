/*
 * Creates a playlist once the user is signed in. AuthCallback calls onAuthenticated with the
 * user's credentials, which asks the owner's playlist client to create a playlist with the stored
 * name and public flag. The same object, wrapped by AsyncCallbacks.forActivity, receives the
 * creation result. On success the listener gets the new Playlist and a long toast confirms it.
 * Creation errors and sign-in errors both go to the owner's errorHelper. The owner supplies the
 * activity, the client and the error helper used at each step.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.model.Playlist;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.utils.Util;

final class CreatePlaylistCallback extends AuthCallback
        implements AsyncCallback {
    final CreatePlaylistDialogHelper owner;
    private final String playlistName;
    private final boolean isPublic;
    private final PlaylistCreatedListener listener;

    /**
     * Creation failures are logged and shown, while sign-in failures go through onAuthenticationError
     * instead.
     */
    @Override
    public final void onError(Object request, Exception exception) {
        L.error("Error creating playlist", exception);
        this.owner.errorHelper.showError(exception);
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        // The result of createPlaylist, which creates the playlist, is expected to be a Playlist.
        Playlist playlist = (Playlist) result;
        this.listener.onPlaylistCreated(playlist);
        Util.showToast(owner.activity, R.string.create_playlist_done, Toast.LENGTH_LONG);
    }

    public CreatePlaylistCallback(CreatePlaylistDialogHelper owner, String playlistName, boolean isPublic,
            PlaylistCreatedListener listener) {
        this.owner = owner;
        this.playlistName = playlistName;
        this.isPublic = isPublic;
        this.listener = listener;
    }

    @Override
    protected final void onAuthenticated(UserAuth userAuth) {
        // This object acts both as the authentication callback and, through the wrapper, as the
        // result callback for the creation request.
        this.owner.playlistClient.createPlaylist(this.playlistName, this.isPublic, userAuth,
                AsyncCallbacks.forActivity(this.owner.activity, this));
    }

    /**
     * A user who is not signed in gets no message, and no playlist request is made.
     */
    @Override
    protected final void onNotAuthenticated() {
    }

    @Override
    protected final void onAuthenticationError(String message, Exception exception) {
        this.owner.errorHelper.showError(exception);
    }
}
