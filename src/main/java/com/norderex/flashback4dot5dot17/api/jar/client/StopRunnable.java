/*
 * Calls stop() on the PlaybackEventTarget when run. ServiceClientAdapter builds a single instance
 * and posts it on every release() call.
 */
package com.norderex.flashback4dot5dot17.api.jar.client;

import com.norderex.flashback4dot5dot17.api.jar.PlaybackEventTarget;

final class StopRunnable implements Runnable {

    final ServiceClientAdapter owner;
    final PlaybackEventTarget target;

    StopRunnable(final ServiceClientAdapter owner, final PlaybackEventTarget target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void run() {
        target.stop();
    }

}
