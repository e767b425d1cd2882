package com.norderex.flashback4dot5dot17.app.remote;

import com.norderex.flashback4dot5dot17.R;

public final class RemoteErrors2 {

    public static final RemoteError serverConnectionError = new RemoteError(
            "LoungeServerConnectionError",
            R.string.error_connecting_to_screen,
            true);

    /**
     * Both launchTimeoutError and serverConnectionError use the same message resource.
     */
    public static final RemoteError deviceBusyError = new RemoteError(
            "LaunchFailDeviceBusy",
            R.string.error_youtube_device_busy,
            true);

    public static final RemoteError launchTimeoutError = new RemoteError(
            "LaunchFailTimeout",
            R.string.error_connecting_to_screen,
            true);

    /**
     * Only this error passes false as its last argument.
     */
    public static final RemoteError needsInstallError = new RemoteError(
            "LaunchFailNeedsInstall",
            R.string.error_youtube_tv_needs_install,
            false);
}
