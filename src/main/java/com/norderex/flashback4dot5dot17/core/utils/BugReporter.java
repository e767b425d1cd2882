/*
 * Both methods build the same ACTION_BUG_REPORT intent; check isAvailable first, because
 * startActivity throws ActivityNotFoundException when nothing resolves it.
 */
package com.norderex.flashback4dot5dot17.core.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the platform's bug report screen, when the device has one.
 */
public final class BugReporter {

    private BugReporter() {
    }

    public static boolean isAvailable(Activity activity) {
        return new Intent(Intent.ACTION_BUG_REPORT)
                .resolveActivity(activity.getPackageManager()) != null;
    }

    public static void startReport(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_BUG_REPORT));
    }
}
