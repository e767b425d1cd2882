/*
 * Static helper, never instantiated, that returns the editor of the given preferences; callers
 * apply or commit the edits themselves.
 */
package com.norderex.flashback4dot5dot17.app.compat;

import android.content.SharedPreferences;

/**
 * Opens a SharedPreferences editor, whose apply() writes in the background.
 */
public final class PrefsEditor {
    private PrefsEditor() {
    }

    public static SharedPreferences.Editor edit(SharedPreferences prefs) {
        return prefs.edit();
    }
}
