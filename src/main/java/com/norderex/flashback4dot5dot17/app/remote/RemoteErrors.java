package com.norderex.flashback4dot5dot17.app.remote;

import com.norderex.flashback4dot5dot17.R;

/**
 * Shared constants; of unknownError, networkError and screenNotFoundError only networkError can
 * be retried. Compare by reference or by name, since RemoteError does not override equals.
 */
public final class RemoteErrors {
    public static final RemoteError unknownError = new RemoteError("Unknown",
            R.string.error_generic, false);
    public static final RemoteError networkError = new RemoteError("Network",
            R.string.error_network, true);
    public static final RemoteError screenNotFoundError = new RemoteError("ScreenNotFound",
            R.string.error_screen_not_found, false);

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
     * Of serverConnectionError and the launch errors, only this one passes false as its last
     * argument.
     */
    public static final RemoteError needsInstallError = new RemoteError(
            "LaunchFailNeedsInstall",
            R.string.error_youtube_tv_needs_install,
            false);
}
