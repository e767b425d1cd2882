/*
 * A single callback, with no arguments, for a success.
 */
package com.norderex.flashback4dot5dot17.app.ui;

/**
 * Hears that an operation succeeded.
 */
public interface SuccessListener {
    void onSuccess();
}
