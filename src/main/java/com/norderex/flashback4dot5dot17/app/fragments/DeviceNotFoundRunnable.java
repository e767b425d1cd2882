/*
 * Runnable that shows the device-not-found error through the fragment's errorPresenter;
 * RemoteScreenListener posts it with runOnUiThread when discovery finds no screen.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import com.norderex.flashback4dot5dot17.R;

final class DeviceNotFoundRunnable implements Runnable {
    final RemoteScreenListener listener;

    DeviceNotFoundRunnable(RemoteScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.fragment.errorPresenter.showError(R.string.error_youtube_device_not_found);
    }
}
