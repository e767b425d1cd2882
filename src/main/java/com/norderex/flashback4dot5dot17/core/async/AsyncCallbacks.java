/*
 * Wraps a callback so that its outcome is posted to the given activity's UI thread and dropped if
 * the activity is finishing when the post runs. Create it with forActivity and pass it as a
 * request's callback; both methods apply the same check.
 */
package com.norderex.flashback4dot5dot17.core.async;

import android.app.Activity;

/**
 * Delivers an outcome on an activity's UI thread, and drops it once the activity is finishing.
 */
public final class AsyncCallbacks implements AsyncCallback {
    private final Activity activity;
    private final AsyncCallback target;

    private AsyncCallbacks(Activity activity, AsyncCallback target) {
        this.activity = activity;
        this.target = target;
    }

    public static AsyncCallbacks forActivity(Activity activity, AsyncCallback target) {
        return new AsyncCallbacks(activity, target);
    }

    @Override
    public void onSuccess(final Object request, final Object result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check runs on the UI thread at delivery time, not when the outcome arrives,
                // so an activity that starts finishing in between gets nothing.
                if (!activity.isFinishing()) {
                    target.onSuccess(request, result);
                }
            }
        });
    }

    @Override
    public void onError(final Object request, final Exception exception) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    target.onError(request, exception);
                }
            }
        });
    }
}
