/*
 * Builds an InfoPanel for an activity; the constructor is private, so create is the only way to
 * get one.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;

import com.norderex.flashback4dot5dot17.core.outline.OutlineProvider;

/**
 * The artist heading of the landscape watch list.
 */
final class SimplePanel extends InfoPanel {
    private SimplePanel(Activity activity) {
        super(activity);
    }

    static SimplePanel create(Activity activity, OutlineProvider provider) {
        return new SimplePanel(activity);
    }
}
