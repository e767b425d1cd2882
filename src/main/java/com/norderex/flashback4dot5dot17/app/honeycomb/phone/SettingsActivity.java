/*
 * Shows the settings screen from the settings XML resource.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.norderex.flashback4dot5dot17.R;

/**
 * The settings page of the options menu: the preferences that the app keeps in its "youtube"
 * preferences, such as the upload policy.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before addPreferencesFromResource, so the preferences read and write the named
        // file rather than the default one.
        getPreferenceManager().setSharedPreferencesName("youtube");
        addPreferencesFromResource(R.xml.settings);
    }
}
