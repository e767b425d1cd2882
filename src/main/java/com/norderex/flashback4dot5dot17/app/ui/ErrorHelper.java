package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.L;

/**
 * Tells the user that a request failed.
 */
public final class ErrorHelper {
    private final Activity activity;

    public ErrorHelper(Activity activity) {
        this.activity = activity;
    }

    public void showError(Exception error) {
        L.error("Request failed", error);
        Toast.makeText(activity, R.string.request_failed, Toast.LENGTH_LONG).show();
    }
}
