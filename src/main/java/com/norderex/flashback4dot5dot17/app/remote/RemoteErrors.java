package com.norderex.flashback4dot5dot17.app.remote;

import com.norderex.flashback4dot5dot17.R;

/**
 * Shared constants; only networkError can be retried. Compare by reference or by name, since
 * RemoteError does not override equals.
 */
public final class RemoteErrors {
    public static final RemoteError unknownError = new RemoteError("Unknown",
            R.string.error_generic, false);
    public static final RemoteError networkError = new RemoteError("Network",
            R.string.error_network, true);
    public static final RemoteError screenNotFoundError = new RemoteError("ScreenNotFound",
            R.string.error_screen_not_found, false);
}
