/*
 * Identifies a paired TV screen by its server id. Equality and hash use only the id, so a screen
 * found again equals the stored one even under another name. The name is what it shows and prints.
 */
package com.norderex.flashback4dot5dot17.app.remote;

/**
 * A TV screen paired with the app: its id on the pairing server and the name it shows.
 */
public final class YouTubeTvScreen implements RemoteScreenInfo {
    public final String id;
    private final String name;
    /** The device the screen was found on; null for a screen paired by its code. */
    private final String device;

    public YouTubeTvScreen(String id, String name, String device) {
        this.id = id;
        this.name = name;
        this.device = device;
    }

    @Override
    public String getScreenName() {
        return name;
    }

    @Override
    public boolean mustShowLockScreenControls() {
        // TV screens always ask for lock-screen controls, unlike AtHomeScreen.
        return true;
    }

    public boolean hasDevice() {
        return device != null;
    }

    @Override
    public boolean equals(Object other) {
        // Objects of any other class, and null, are never equal to a screen.
        return other instanceof YouTubeTvScreen && id.equals(((YouTubeTvScreen) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
