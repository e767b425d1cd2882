/*
 * Immutable pair of the address to read and the UserAuth to send with it. userAuth is null for
 * reads made without a user, as GDataRequestFactory.forUri builds them.
 */
package com.norderex.flashback4dot5dot17.core.async;

import android.net.Uri;

import com.norderex.flashback4dot5dot17.core.model.UserAuth;

/**
 * A read of the GData server: the address, and the signed-in user when the read needs one.
 */
public final class GDataRequest {
    public final Uri uri;
    public final UserAuth userAuth;

    public GDataRequest(Uri uri, UserAuth userAuth) {
        this.uri = uri;
        this.userAuth = userAuth;
    }
}
