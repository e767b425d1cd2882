/*
 * Immutable label, URI and enabled flag; the constructor takes the label before the URI.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.net.Uri;

public final class RemoteMedia {
    public final Uri uri;
    public final String label;
    public final boolean enabled;

    public RemoteMedia(String label, Uri uri, boolean enabled) {
        this.label = label;
        this.uri = uri;
        this.enabled = enabled;
    }
}
