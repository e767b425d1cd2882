/*
 * Passed with each audio focus request and abandon; it ignores every focus change.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public void onAudioFocusChange(int focusChange) {
    }
    
}
