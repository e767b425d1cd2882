/*
 * Static wrappers over Context.getString and startActivity. getUri, formatUri and buildUri read
 * string resources as addresses; viewUri, openUri and startUpload start screens from an Activity.
 */
package com.norderex.flashback4dot5dot17.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds web addresses from string resources and opens them, or other screens, with intents.
 */
public final class IntentUtils {
    /** The upload screen, named so that core does not depend on the app package. */
    private static final String UPLOAD_ACTIVITY =
            "com.norderex.flashback4dot5dot17.app.honeycomb.phone.UploadActivity";

    private IntentUtils() {
    }

    public static void viewUri(Activity activity, Uri uri) {
        // Throws ActivityNotFoundException when no app handles the address.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Same as viewUri.
     */
    public static void openUri(Activity activity, Uri uri) {
        viewUri(activity, uri);
    }

    public static String getUri(Context context, int uriId) {
        return context.getString(uriId);
    }

    /**
     * The string resource uriId is a format with one argument, filled with arg.
     */
    public static String formatUri(Context context, int uriId, String arg) {
        return context.getString(uriId, arg);
    }

    /**
     * The URI of the string resource uriId, with encodedQuery as its query.
     */
    public static String buildUri(Context context, String encodedQuery, int uriId) {
        // encodedQuery is used as given, not encoded again, and replaces any query the resource
        // had; SystemUtils.getFeedbackParameter returns such a query.
        return Uri.parse(context.getString(uriId)).buildUpon()
                .encodedQuery(encodedQuery).build().toString();
    }

    public static void startUpload(Activity activity) {
        // The class is looked up in this app's package by name, so renaming that activity breaks
        // this only at run time.
        activity.startActivity(new Intent().setClassName(activity, UPLOAD_ACTIVITY));
    }
}
