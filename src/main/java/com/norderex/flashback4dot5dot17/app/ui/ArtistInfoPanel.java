/*
 * The info panel used for the artist heading; creating it is possible only through create, since
 * the constructor is private.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;

import com.norderex.flashback4dot5dot17.core.outline.OutlineProvider;

/**
 * The artist heading of the portrait watch list.
 */
final class ArtistInfoPanel extends InfoPanel {
    private ArtistInfoPanel(Activity activity) {
        super(activity);
    }

    /**
     * Builds the panel for the activity; the provider argument is not used.
     */
    static ArtistInfoPanel create(Activity activity, OutlineProvider provider) {
        return new ArtistInfoPanel(activity);
    }
}
