/*
 * Pauses a watch fragment's playback when Android broadcasts ACTION_AUDIO_BECOMING_NOISY, as
 * happens when headphones are unplugged. registerNoisyReceiver and unregisterNoisyReceiver attach
 * and detach it on the fragment's activity and must be called in pairs, since unregistering a
 * receiver that is not registered throws.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.norderex.flashback4dot5dot17.core.L;

final class AudioNoisyReceiver extends BroadcastReceiver {
    final AbstractWatchFragment fragment;

    AudioNoisyReceiver(AbstractWatchFragment fragment) {
        this.fragment = fragment;
    }

    public final void registerNoisyReceiver() {
        this.fragment.activity.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    public final void unregisterNoisyReceiver() {
        this.fragment.activity.unregisterReceiver(this);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        L.trace();
        // Calls onPlayPause only while the player is playing, so a broadcast that arrives while
        // paused leaves the player as it is.
        if (this.fragment.mediaPlayer.isPlaying()) {
            this.fragment.onPlayPause();
        }
    }
}
