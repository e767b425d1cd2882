/*
 * Runnable that clears the fragment director's loading state with setLoading(false) each time it
 * runs.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

final class ClearLoadingRunnable implements Runnable {
    final AbstractWatchFragment fragment;

    ClearLoadingRunnable(AbstractWatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.director.setLoading(false);
    }
}
