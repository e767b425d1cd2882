/*
 * Inflates a menu resource into the platform Menu behind a SupportMenu, using the held activity's
 * menu inflater.
 */
package com.norderex.flashback4dot5dot17.app.compat;

import android.app.Activity;

/**
 * The action bar's side of an activity: it fills the options menu from menu resources.
 */
public class ActionBarHelper {
    private final Activity activity;

    public ActionBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void inflateMenu(int menuId, SupportMenu menu) {
        activity.getMenuInflater().inflate(menuId, menu.getMenu());
    }
}
