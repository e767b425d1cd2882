/*
 * Serves as the auth callback for a video's menu. Once the user is signed in, it stores the
 * sign-in, dismisses the contextual menu and shows the action list, and onClick dispatches the
 * chosen action. It is also the async callback for the watch-later add: it toasts on success and
 * shows errors through a new ErrorHelper.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.ui.ErrorHelper;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.IntentUtils;
import com.norderex.flashback4dot5dot17.core.utils.Util;

/**
 * Once the user is signed in, offers what can be done with the video of a row's menu: add it to a
 * playlist, to watch later, or share it.
 */
public final class VideoMenuDialog extends AuthCallback
        implements DialogInterface.OnClickListener, AsyncCallback {
    /**
     * Positions in R.array.video_menu_actions; any other position is treated as share.
     */
    private static final int ADD_TO_PLAYLIST = 0;
    private static final int WATCH_LATER = 1;

    private final Video video;
    private final Activity activity;
    private final GDataService apiClient;
    private final ContextualMenu contextualMenu;
    private UserAuth userAuth;

    public VideoMenuDialog(Video video, Activity activity, GDataService apiClient,
            ContextualMenu contextualMenu) {
        this.video = video;
        this.activity = activity;
        this.apiClient = apiClient;
        this.contextualMenu = contextualMenu;
    }

    @Override
    protected void onAuthenticated(UserAuth userAuth) {
        // Stored before the list is shown, so onClick always finds it set.
        this.userAuth = userAuth;
        // The contextual menu is closed before the action list opens, so only one menu shows at a
        // time.
        contextualMenu.dismiss();
        new AlertDialog.Builder(activity).setTitle(video.title)
                .setItems(R.array.video_menu_actions, this).show();
    }

    @Override
    protected void onNotAuthenticated() {
    }

    /**
     * Only a sign-in error reaches the user; declining sign-in above shows nothing.
     */
    @Override
    protected void onAuthenticationError(String message, Exception exception) {
        new ErrorHelper(activity).showError(exception);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == ADD_TO_PLAYLIST) {
            // The chooser signs in again on its own and does not reuse userAuth.
            new PlaylistChooserDialog(activity).show(video);
        } else if (which == WATCH_LATER) {
            // This object is the callback, so the toast or error below answers this watch-later
            // add.
            apiClient.addVideoToList(apiClient.getRequestFactory().getWatchLaterRequest(userAuth).uri,
                    userAuth, video.id, AsyncCallbacks.forActivity(activity, this));
        } else {
            // A plain-text send with the title as subject and the video's formatted watch URI as
            // text, offered through a chooser with the share label.
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, video.title)
                    .putExtra(Intent.EXTRA_TEXT, IntentUtils.formatUri(activity, R.string.uri_watch, video.id));
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.video_menu_share)));
        }
    }

    /** The video was added to watch later. */
    @Override
    public void onSuccess(Object request, Object result) {
        Util.showToast(activity, R.string.add_to_playlist_done, Toast.LENGTH_SHORT);
    }

    @Override
    public void onError(Object request, Exception exception) {
        new ErrorHelper(activity).showError(exception);
    }
}
