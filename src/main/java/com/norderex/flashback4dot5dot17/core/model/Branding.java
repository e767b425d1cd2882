package com.norderex.flashback4dot5dot17.core.model;

/**
 * A channel's branding settings.
 */
public final class Branding {

    /** Id of the playlist the channel features; may be null. */
    public String featuredPlaylistId;
}
