package com.norderex.flashback4dot5dot17.app.remote;

/**
 * Marker interface.
 */
public interface RemoteTag {
}
