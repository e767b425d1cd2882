/*
 * Removes one video from the signed-in user's playlist in two steps. As an AuthCallback it waits
 * for credentials and then issues an authenticated delete of the video's edit URI. As an
 * AsyncCallback it receives that delete's outcome. Success shows a toast, drops the matching items
 * from the adapter, decrements the fragment's video count and re-enables the contextual menu that
 * onMenuItemClicked disabled. Errors are logged and reported, and the menu is re-enabled.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.Util;

/**
 * Callback invoked when the user attempts to delete from playlist.
 */
final class RemoveVideoCallback extends AuthCallback implements AsyncCallback {

    final PlaylistFragment playlistFragment;
    final Video video;

    public RemoveVideoCallback(PlaylistFragment playlistFragment, Video video) {
        this.playlistFragment = playlistFragment;
        this.video = video;
    }

    @Override
    protected final void onAuthenticated(UserAuth userAuth) {
        // The response is routed back to this same object through AsyncCallbacks.forActivity, so
        // onSuccess or onError below follows.
        playlistFragment.apiClient.deleteUriAuthed(video.editUri, userAuth,
                AsyncCallbacks.forActivity(playlistFragment.activity, this));
    }

    @Override
    protected final void onNotAuthenticated() {
    }

    @Override
    protected final void onAuthenticationError(String message, Exception exception) {
        playlistFragment.errorReporter.reportError(exception);
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        Util.showToast(playlistFragment.activity, R.string.remove_from_playlist_done, Toast.LENGTH_LONG);
        // Items are matched by edit URI through SameVideoPredicate, so any adapter item whose edit
        // URI equals this video's is removed.
        playlistFragment.videoAdapter.removeMatching(new SameVideoPredicate(this));
        // One removal means one less video: a count of 2 becomes 1, and updateDetails switches to
        // the one-video text.
        playlistFragment.videoCount--;
        playlistFragment.updateDetails(playlistFragment.videoCount);
        playlistFragment.contextualMenu.setEnabled(true);
    }

    @Override
    public final void onError(Object request, Exception exception) {
        L.error("Error deleting from playlist", exception);
        playlistFragment.errorReporter.reportError(exception);
        playlistFragment.contextualMenu.setEnabled(true);
    }
}
