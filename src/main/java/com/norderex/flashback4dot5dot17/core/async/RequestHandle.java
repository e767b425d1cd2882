/*
 * Wraps a callback with a cancel flag. Create a handle, pass it as the request's callback, and
 * call cancel() so that any outcome delivered afterwards is dropped.
 */
package com.norderex.flashback4dot5dot17.core.async;

/**
 * A callback that can be cancelled: after cancel() the outcome is dropped.
 */
public final class RequestHandle implements AsyncCallback {
    private final AsyncCallback target;
    /**
     * volatile, so a cancel() made on one thread is seen by the thread that delivers the outcome.
     */
    private volatile boolean canceled;

    private RequestHandle(AsyncCallback target) {
        this.target = target;
    }

    public static RequestHandle create(AsyncCallback target) {
        return new RequestHandle(target);
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void onSuccess(Object request, Object result) {
        if (!canceled) {
            target.onSuccess(request, result);
        }
    }

    @Override
    public void onError(Object request, Exception exception) {
        if (!canceled) {
            target.onError(request, exception);
        }
    }
}
