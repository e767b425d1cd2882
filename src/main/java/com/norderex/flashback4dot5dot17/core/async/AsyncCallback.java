/*
 * Interface for receiving the result of an asynchronous request, or its error, each paired with
 * the request object that produced it.
 */
package com.norderex.flashback4dot5dot17.core.async;

/**
 * Receives the outcome of an asynchronous request: exactly one of the two methods is called.
 */
public interface AsyncCallback {
    void onSuccess(Object request, Object result);

    void onError(Object request, Exception exception);
}
