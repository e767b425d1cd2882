/*
 * Turns the broadcasts sent by the notification's next, previous and play/pause buttons into calls
 * on the owner's current RemoteControl, and does nothing while no remote is attached.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RemoteActionReceiver extends BroadcastReceiver {

    final RemotePlaybackController owner;

    RemoteActionReceiver(RemotePlaybackController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The remote can be cleared between the button press and delivery of the broadcast, so a
        // null remote drops the action.
        if (owner.remoteControl == null) return;
        if ("com.norderex.flashback4dot5dot17.action.remote_next".equals(intent.getAction())) {
                owner.remoteControl.next();
        }
        else if ("com.norderex.flashback4dot5dot17.action.remote_prev".equals(intent.getAction())) {
                owner.remoteControl.previous();
        }
        else if ("com.norderex.flashback4dot5dot17.action.remote_playpause".equals(intent
                .getAction())) {
            // Play/pause toggles on the current state: PAUSED plays, PLAYING pauses, an
            // advertisement ignores the press, and ENDED or any other state starts playback.
            switch (owner.remoteControl.getPlayerState()) {
                case PAUSED:
                    owner.remoteControl.play();
                    break;
                case PLAYING:
                    owner.remoteControl.pause();
                    break;
                case ADVERTISEMENT:
                    break;
                case ENDED:
                default:
                    owner.remoteControl.play();
                    break;
            }
        }
    }
}
