/*
 * A single callback, with no arguments, for a subscribe request.
 */
package com.norderex.flashback4dot5dot17.app.ui;

/**
 * Told when the user taps a channel header's subscribe button.
 */
public interface SubscribeRequestListener {
    void onSubscribeRequested();
}
