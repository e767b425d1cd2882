/*
 * Runs the delayed teardown posted when playback ends. If, when the message arrives, no remote is
 * current or its player is still ENDED, the notification is cleared and the authorization task and
 * request handle carried in the message are cancelled. Checking at delivery time lets a state
 * change within the delay keep the notification.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.norderex.flashback4dot5dot17.core.async.RequestHandle;
import com.norderex.flashback4dot5dot17.core.async.UserAuthTask;

final class RemoteMessageHandler extends Handler {

    static final int TEAR_DOWN_IF_ENDED = 1;

    private final RemoteNotificationHelper notificationHelper;
    private final RemoteMediaController delegate;
    private final RemoteRouteProvider remoteControlProvider;

    public RemoteMessageHandler(RemoteRouteProvider remoteControlProvider, RemoteNotificationHelper notificationHelper, RemoteMediaController delegate) {
        this.remoteControlProvider = remoteControlProvider;
        this.notificationHelper = notificationHelper;
        this.delegate = delegate;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case TEAR_DOWN_IF_ENDED:
                RemoteControl remoteControl = remoteControlProvider.getCurrentControl();
                // The listener builds this payload as (pendingUserAuth, pendingThumbnail), and
                // either element may be null.
                Pair<UserAuthTask, RequestHandle> pair = (Pair) msg.obj;
                if (remoteControl == null || remoteControl.getPlayerState() == RemoteControl.RemotePlayerState.ENDED) {
                    notificationHelper.clearNotification();
                    if (pair.first != null && !pair.first.isCanceled()) {
                        pair.first.cancel();
                    }
                    if (pair.second != null && !pair.second.isCanceled()) {
                        pair.second.cancel();
                    }
                }
                break;
            default:
                break;
        }
    }
}
