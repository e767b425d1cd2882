/*
 * A menu click or a direct call to show first asks the authorizer for the user. On success, choose
 * starts loading the user's playlists into an adapter and opens a dialog over that adapter at
 * once, so rows appear as the load returns. Picking a row resolves it to a list URI: watch later,
 * favorites, a freshly created playlist, or an existing playlist's entries. Then add posts the
 * video there and toasts on success. Errors at any step go to the error helper, and a user who
 * declines sign-in gets nothing.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.adapter.PlaylistChooserAdapter;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.model.Page;
import com.norderex.flashback4dot5dot17.core.model.Playlist;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.ui.ErrorHelper;
import com.norderex.flashback4dot5dot17.core.utils.Util;

/**
 * Adds a video, from its menu, to one of the signed-in user's playlists, to watch later, to the
 * favorites or to a playlist created on the spot.
 */
public final class PlaylistChooserDialog implements MenuItemListener {
    private final Activity activity;
    private final GDataService data;
    private final UserAuthorizer authorizer;
    private final ErrorHelper errorHelper;

    public PlaylistChooserDialog(Activity activity) {
        YouTubeApplication app = (YouTubeApplication) activity.getApplication();
        this.activity = activity;
        this.data = app.getGDataService();
        this.authorizer = app.getUserAuthorizer();
        this.errorHelper = new ErrorHelper(activity);
    }

    /**
     * The item id is ignored, and the object must be a Video or the cast throws; returning true
     * marks the click as handled.
     */
    @Override
    public boolean onMenuItemClicked(int item, Object video) {
        show((Video) video);
        return true;
    }

    /** Signs in, then lists the user's playlists to choose from. */
    public void show(final Video video) {
        authorizer.authorizeFromActivity(activity, new AuthCallback() {
            @Override
            protected void onAuthenticated(UserAuth userAuth) {
                choose(video, userAuth);
            }

            @Override
            protected void onAuthenticationError(String account, Exception exception) {
                errorHelper.showError(exception);
            }

            // Declining sign-in ends the flow silently, with no dialog and no message.
            @Override
            protected void onNotAuthenticated() {
            }
        });
    }

    private void choose(final Video video, final UserAuth userAuth) {
        final GDataRequestFactory requests = data.getRequestFactory();
        final PlaylistChooserAdapter adapter = new PlaylistChooserAdapter(activity, null, 0, false);
        // Only one request is made, so just the first page of playlists is listed; the dialog
        // below does not wait for it.
        data.getPlaylistsSource().load(requests.getMyPlaylistsRequest(userAuth), AsyncCallbacks.forActivity(activity,
                new AsyncCallback() {
                    @Override
                    public void onSuccess(Object request, Object result) {
                        for (Object playlist : ((Page) result).entries) {
                            adapter.addItem(playlist);
                        }
                    }

                    @Override
                    public void onError(Object request, Exception exception) {
                        errorHelper.showError(exception);
                    }
                }));
        // The dialog opens at once with whatever rows the adapter already holds, and playlists
        // join as onSuccess adds them.
        new AlertDialog.Builder(activity).setTitle(R.string.add_to_playlist)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Special rows are checked first; any other position is taken to be a
                        // loaded playlist at that position.
                        if (adapter.isWatchLaterItem(which)) {
                            add(video, requests.getWatchLaterRequest(userAuth).uri, userAuth);
                        } else if (adapter.isFavoritesItem(which)) {
                            add(video, requests.getFavoritesRequest(userAuth).uri, userAuth);
                        } else if (adapter.isCreateItem(which)) {
                            // The video is added only after the new playlist exists, through the
                            // listener, and with the same sign-in as the other choices.
                            new CreatePlaylistDialogHelper(activity, authorizer, data, errorHelper)
                                    .showDialog(new PlaylistCreatedListener() {
                                        @Override
                                        public void onPlaylistCreated(Playlist playlist) {
                                            add(video, Uri.withAppendedPath(playlist.contentUri, "entries"), userAuth);
                                        }
                                    });
                        } else {
                            // The entries URI is the playlist's content URI plus one path segment:
                            // a content URI ending in .../p becomes .../p/entries.
                            add(video, Uri.withAppendedPath(adapter.getPlaylist(which).contentUri, "entries"), userAuth);
                        }
                    }
                }).show();
    }

    /**
     * Every choice ends here; the toast confirms success, and a failure goes to the error helper
     * instead.
     */
    private void add(Video video, Uri entriesUri, UserAuth userAuth) {
        data.addVideoToList(entriesUri, userAuth, video.id, AsyncCallbacks.forActivity(activity,
                new AsyncCallback() {
                    @Override
                    public void onSuccess(Object request, Object result) {
                        Util.showToast(activity, R.string.add_to_playlist_done, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(Object request, Exception exception) {
                        errorHelper.showError(exception);
                    }
                }));
    }
}
