/*
 * Starts loading the playlist's request as soon as it is built and keeps the play-all view hidden
 * until the answer arrives. A non-empty first page shows the view; an empty one keeps it hidden. A
 * load error goes to the CommentRepository's reportError. A tap asks the activity's Navigation to
 * play the playlist from index 0, so the activity must be a YouTubeActivity.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.view.View;

import com.norderex.flashback4dot5dot17.app.honeycomb.phone.YouTubeActivity;
import com.norderex.flashback4dot5dot17.app.remote.RemoteRouteProvider;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.Page;

/**
 * The playlist page's "play all" control: it shows once the playlist's first page has a video, and
 * a tap plays the playlist from its first video on the watch page.
 */
public final class PlayAllController implements View.OnClickListener, AsyncCallback {
    private final Activity activity;
    private final GDataRequest request;
    private final View playAllLayout;
    private final CommentRepository errorReporter;

    public PlayAllController(Activity activity, RemoteRouteProvider remoteRouteProvider, BatchLoader loader,
            GDataRequest request, View playAllLayout, CommentRepository errorReporter) {
        this.activity = activity;
        this.request = request;
        this.playAllLayout = playAllLayout;
        this.errorReporter = errorReporter;
        // Hidden at first, so no tap can start the playlist before its first page is known.
        playAllLayout.setVisibility(View.GONE);
        playAllLayout.setOnClickListener(this);
        loader.load(request, AsyncCallbacks.forActivity(activity, this));
    }

    @Override
    public void onSuccess(Object request, Object result) {
        // Decided by the first page alone; a later change to the playlist is not seen.
        playAllLayout.setVisibility(((Page) result).entries.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(Object request, Exception exception) {
        // The view stays hidden after an error.
        errorReporter.reportError(exception);
    }

    /** The watch page asks for sign-in when the playlist's request is signed in. */
    @Override
    public void onClick(View view) {
        ((YouTubeActivity) activity).getNavigation().playPlaylist(request.uri, 0, request.userAuth != null,
                VideoStats2Client.Feature.PLAYLISTS);
    }
}
