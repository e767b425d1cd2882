/*
 * Adds a fullscreen setter and a binder getter to the attach and detach callbacks.
 */
package com.norderex.flashback4dot5dot17.player.internal;

import android.os.IBinder;

public interface PlayerView2 extends ViewLifecycleListener {
    public void setFullscreen(boolean fullscreen);
    
    public IBinder getBinder();
}
