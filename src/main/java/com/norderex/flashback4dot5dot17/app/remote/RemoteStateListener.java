package com.norderex.flashback4dot5dot17.app.remote;

/**
 * Notified after each route selection. The flag is always true when currentControl is non-null.
 */
public interface RemoteStateListener {
    
    /**
     * @param currentControl May be {@code null}.
     */
    public void onRemoteChanged(RemoteControl currentControl, boolean currentControlHasRoute);

}
