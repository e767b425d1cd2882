/*
 * Declares the controls a host app calls on an embedded player: fullscreen and foreground
 * switches, playback and playlist steps, configuration changes, key events, and saving its state
 * to a Bundle and restoring it.
 */
package com.norderex.flashback4dot5dot17.player;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * A host app's handle on an embedded player.
 */
public interface YouTubePlayer {
    void setFullscreen(boolean fullscreen);

    View getView();

    void prepare();

    void reset();

    void rewind();

    void skipNext();

    void setInForeground(boolean foreground);

    void applyConfiguration(Configuration newConfig);

    void skipPrevious();

    void resume();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    Bundle getState();

    boolean restoreState(Bundle state);
}
