/*
 * Keeps a remote-playback notification and media controller in step with whichever RemoteControl
 * the route provider reports. The constructor wires up the helper objects, clears any notification
 * already posted, subscribes to route changes and registers the receiver for the notification
 * buttons. onRemoteChanged then moves the event listener from the old remote to the new one and
 * gates the media controller on lock-screen support. The listener and callbacks it creates share
 * its package-visible fields, and they use releasePending and resetRemote to cancel work and clear
 * the display.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.RequestHandle;
import com.norderex.flashback4dot5dot17.core.async.UserAuthTask;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class RemotePlaybackController implements RemoteStateListener {

    /**
     * The remote currently attached, or null; the receiver, listener and callbacks read it on
     * every event.
     */
    RemoteControl remoteControl;
    final UserAuthorizer userAuthorizer;
    final GDataService gDataClient;
    final Context context;
    final RemoteRouteProvider mediaRouteManager;

    /**
     * Work in flight for the current video, each null when there is none. pendingThumbnail first
     * holds the video metadata load and then the image load as the callback chain advances.
     */
    UserAuthTask pendingUserAuth;
    RequestHandle pendingThumbnail;
    private final boolean lockScreenEnabled;
    final Resources resources;
    final AsyncCallback thumbnailLoader;
    final GatedRemoteControlClientHelper remoteControlClientHelper;
    private final RemoteControlListener remoteControlListener;
    final RemoteNotificationHelper notificationHelper;
    final Handler handler;

    public RemotePlaybackController(Context context,
                                    RemoteRouteProvider mediaRouteManager,
                                    GDataService gDataClient,
                                    UriOperations thumbnailSource,
                                    UserAuthorizer userAuthorizer,
                                    RemoteMediaController remoteControlClientHelper,
                                    boolean lockScreenEnabled) {
        this.context = Preconditions.checkNotNull(context, "context can not be null");
        this.mediaRouteManager = Preconditions.checkNotNull(mediaRouteManager, "mediaRouteManager can not be null");
        this.gDataClient = Preconditions.checkNotNull(gDataClient, "gDataClient can not be null");
        this.userAuthorizer = Preconditions.checkNotNull(userAuthorizer, "userAuthorizer can not be null");
        // Wrapped so that it stays disabled until onRemoteChanged finds a screen that needs
        // lock-screen controls.
        this.remoteControlClientHelper = new GatedRemoteControlClientHelper(Preconditions.checkNotNull(remoteControlClientHelper, "remoteControlClientHelper cannot be null"));
        this.lockScreenEnabled = lockScreenEnabled;
        this.resources = context.getResources();
        this.thumbnailLoader = new VideoThumbnailCallback(this, thumbnailSource);
        this.remoteControlListener = new RemoteControlListener(this);
        this.notificationHelper = new RemoteNotificationHelper(this);
        // Cancels any notification already posted under the shared id before a remote is attached.
        notificationHelper.clearNotification();
        mediaRouteManager.addListener(this);
        IntentFilter remoteIntentFilter = new IntentFilter();
        remoteIntentFilter.addAction("com.norderex.flashback4dot5dot17.action.remote_next");
        remoteIntentFilter.addAction("com.norderex.flashback4dot5dot17.action.remote_playpause");
        remoteIntentFilter.addAction("com.norderex.flashback4dot5dot17.action.remote_prev");
        // RECEIVER_NOT_EXPORTED limits the button broadcasts to senders within this app.
        context.registerReceiver(new RemoteActionReceiver(this), remoteIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        this.handler = new RemoteMessageHandler(mediaRouteManager, notificationHelper, remoteControlClientHelper);
    }

    @Override
    public final void onRemoteChanged(RemoteControl remoteControl, boolean currentControlHasRoute) {
        // Detaching first stops the old remote's events and cancels its work before the field is
        // replaced.
        if (this.remoteControl != null) {
            this.remoteControl.removeListener(remoteControlListener);
            releasePending();
            resetRemote();
        }

        this.remoteControl = remoteControl;
        if (this.remoteControl != null) {
            this.remoteControl.addListener(remoteControlListener);
            // Asks the new remote to send its current state to the listener, so the display does
            // not wait for the next event.
            this.remoteControl.sendCurrentState(remoteControlListener);
        }

        // Lock-screen controls need the constructor flag plus a remote whose screen asks for them;
        // a null remote or screen disables the gate, which releases the controller if the gate was
        // on.
        final boolean supportsLockScreenControls = lockScreenEnabled
                && this.remoteControl != null
                && this.remoteControl.getScreen() != null &&
                this.remoteControl.getScreen().mustShowLockScreenControls();
        remoteControlClientHelper.setEnabled(supportsLockScreenControls);
    }

    /**
     * Clears what is shown but leaves pending requests running; callers that also want to stop
     * loads call releasePending as well.
     */
    final void resetRemote() {
        notificationHelper.clearNotification();
        remoteControlClientHelper.release();
    }

    final void releasePending() {
        // Each handle is cancelled and then set to null, so a second call finds nothing to cancel.
        if (pendingUserAuth != null) {
            pendingUserAuth.cancel();
            pendingUserAuth = null;
        }

        if (pendingThumbnail != null) {
            pendingThumbnail.cancel();
            pendingThumbnail = null;
        }
    }

}
