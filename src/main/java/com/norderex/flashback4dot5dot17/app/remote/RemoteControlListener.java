/*
 * Reacts to events from the current RemoteControl on behalf of a RemotePlaybackController, reading
 * and writing its package-visible fields directly. A player state change updates the media
 * controller, and either schedules a teardown 200 ms after ENDED or cancels that teardown. A new
 * video id cancels earlier work and starts a user authorization, whose callback chain later loads
 * the video and its thumbnail. Offline or error states clear the display and cancel pending work,
 * and queue changes refresh the enabled buttons and the notification.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.norderex.flashback4dot5dot17.core.async.UserAuthTask;
import com.norderex.flashback4dot5dot17.core.model.SubtitleTrack;

import java.util.List;

final class RemoteControlListener implements RemoteEventListener {

    final RemotePlaybackController owner;

    RemoteControlListener(RemotePlaybackController owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayerStateChanged(RemoteControl.RemotePlayerState state, String videoId) {
        owner.remoteControlClientHelper.setPlaybackState(state);
        if (state == RemoteControl.RemotePlayerState.ENDED) {
            // The pair captures the pending tasks as they are at this moment; if the player is
            // still ENDED when the message runs, those tasks are cancelled and the notification is
            // cleared.
            owner.handler.sendMessageDelayed(
                    Message.obtain(owner.handler, RemoteMessageHandler.TEAR_DOWN_IF_ENDED, new Pair(owner.pendingUserAuth, owner.pendingThumbnail)),
                    200);
        } else {
            // Any other state arriving within the delay cancels the teardown; for example, ENDED
            // followed by PLAYING 100 ms later keeps the notification.
            owner.handler.removeMessages(RemoteMessageHandler.TEAR_DOWN_IF_ENDED);
            if (videoId != null) {
                // A non-null videoId is handled as if the title had changed.
                onTitleChanged(videoId);
            }
        }
    }

    @Override
    public void onSessionEnded() {
    }

    @Override
    public void onStateChanged(RemoteControl.State state) {
        switch (state) {
            case OFFLINE:
            case ERROR:
                owner.resetRemote();
                owner.releasePending();
                break;
            default:
                // ignore
                break;
        }
    }

    @Override
    public void onTitleChanged(String videoId) {
        // An empty video id clears the display but leaves pending loads running.
        if (TextUtils.isEmpty(videoId)) {
            owner.resetRemote();
        } else {
            // Cancels the previous video's authorization and loads before pendingUserAuth is
            // overwritten, so their handles are not lost.
            owner.releasePending();
            owner.pendingUserAuth = new UserAuthTask(new UserAuthCallback(owner, videoId
            ));
            owner.userAuthorizer.authorize(owner.pendingUserAuth);
        }
    }

    @Override
    public void onQueueChanged(List queue) {
        if (owner.remoteControl != null) {
            owner.remoteControlClientHelper.setControlsEnabled(
                    !TextUtils.isEmpty(owner.remoteControl.getCurrentVideoId()),
                    owner.remoteControl.hasPrevious(),
                    owner.remoteControl.hasNext());
            owner.notificationHelper.updateState(owner.remoteControl.getPlayerState());
        }
    }

    @Override
    public void onSubtitleChanged(SubtitleTrack subtitleTrack) {
    }

}
