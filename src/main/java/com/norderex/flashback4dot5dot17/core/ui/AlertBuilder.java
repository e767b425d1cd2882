/*
 * Alert dialog builder for the app; it adds nothing to AlertDialog.Builder beyond its constructor.
 */
package com.norderex.flashback4dot5dot17.core.ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds the app's alert dialogs.
 */
public class AlertBuilder extends AlertDialog.Builder {
    public AlertBuilder(Context context) {
        super(context);
    }
}
