/*
 * Maps a media key event carried in the broadcast to one of three remote action strings, and
 * rebroadcasts that action to this app's package only.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Turns the media keys and the lock screen's buttons into the remote actions of the notification's
 * buttons, which RemoteActionReceiver runs on the current remote control.
 */
public final class MediaButtonIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // A broadcast without a key event is ignored. Only key presses go on, so a press and its
        // release send the action once.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        String action;
        switch (event.getKeyCode()) {
            // Play, pause, play-pause and the headset button all map to the one toggle action.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                action = "com.norderex.flashback4dot5dot17.action.remote_playpause";
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                action = "com.norderex.flashback4dot5dot17.action.remote_next";
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                action = "com.norderex.flashback4dot5dot17.action.remote_prev";
                break;
            default:
                return;
        }
        // setPackage limits the rebroadcast to receivers in this app.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
