package com.norderex.flashback4dot5dot17.core.utils;

import android.net.Uri;

import java.util.concurrent.Executor;

/**
 * What the GData clients share: the server's base address and the executor their requests run on.
 */
public final class ClientUtils {
    public final Uri baseUri;
    public final Executor requestExecutor;

    public ClientUtils(Uri baseUri, Executor requestExecutor) {
        this.baseUri = baseUri;
        this.requestExecutor = requestExecutor;
    }

    /** The address of a path below the base, e.g. "videos/abc". */
    public Uri uri(String path) {
        return Uri.parse(baseUri.toString().replaceAll("/+$", "") + "/" + path);
    }
}
