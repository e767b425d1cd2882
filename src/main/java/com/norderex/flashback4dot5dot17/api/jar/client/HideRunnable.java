/*
 * Runs on the ServiceClientAdapter's handler to pass a hide request to the adapter's
 * PlaybackEventTarget.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

final class HideRunnable implements Runnable {

    final ServiceClientAdapter owner;

    HideRunnable(final ServiceClientAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.target.hide();
    }

}
