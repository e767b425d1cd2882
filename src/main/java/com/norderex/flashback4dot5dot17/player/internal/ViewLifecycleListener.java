/*
 * Callback pair for attach and detach events; PlayerView2 extends it.
 */
package com.norderex.flashback4dot5dot17.player.internal;

public interface ViewLifecycleListener {
    public void onAttached();

    public void onDetached();
}
