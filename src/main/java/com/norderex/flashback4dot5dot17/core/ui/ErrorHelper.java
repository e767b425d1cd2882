/*
 * Logs the exception through L with a fixed message, then shows the request_failed string in a
 * long toast from the given context; call it from a thread that can show toasts.
 */
package com.norderex.flashback4dot5dot17.core.ui;

import android.content.Context;
import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.L;

/**
 * Tells the user that a request failed, and logs why.
 */
public final class ErrorHelper {
    private final Context context;

    public ErrorHelper(Context context) {
        this.context = context;
    }

    public void showError(Exception exception) {
        L.error("Request failed", exception);
        Toast.makeText(context, R.string.request_failed, Toast.LENGTH_LONG).show();
    }
}
