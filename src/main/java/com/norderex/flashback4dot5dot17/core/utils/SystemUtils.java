/*
 * Builds the feedback query from the package manager and Build.
 */
package com.norderex.flashback4dot5dot17.core.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * Facts about the app and the device, for the feedback page.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * An encoded URI query naming the app version, the Android version and the device model.
     */
    public static String getFeedbackParameter(Activity activity) {
        String version;
        try {
            // A lookup failure leaves version null, which is sent as the text "null".
            version = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        // The builder has no scheme or path, so only the encoded query comes out, e.g.
        // version=...&sdk=...&model=..., with spaces in the model encoded.
        return new Uri.Builder()
                .appendQueryParameter("version", String.valueOf(version))
                .appendQueryParameter("sdk", String.valueOf(Build.VERSION.SDK_INT))
                .appendQueryParameter("model", Build.MODEL)
                .build().getEncodedQuery();
    }
}
