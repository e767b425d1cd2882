package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;

import com.norderex.flashback4dot5dot17.core.outline.OutlineProvider;

/**
 * The artist heading of the landscape watch list.
 */
final class LandscapeArtistInfoPanel extends InfoPanel {
    private LandscapeArtistInfoPanel(Activity activity) {
        super(activity);
    }

    static LandscapeArtistInfoPanel create(Activity activity, OutlineProvider provider) {
        return new LandscapeArtistInfoPanel(activity);
    }
}
