/*
 * Holds a fixed base Uri and request executor, built either directly or from settings, and uri()
 * resolves relative paths against that base. createHttpClient needs no instance and returns a
 * client whose connection pool knows only the http scheme.
 */
package com.norderex.flashback4dot5dot17.core.utils;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.norderex.flashback4dot5dot17.R;

import java.util.concurrent.Executor;

import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * What the GData clients share: the server's base address and the executor their requests run on.
 */
public final class ClientUtils {
    /** The preference that overrides the gdata_base_url resource. */
    public static final String BASE_URL_SETTING = "gdata_base_url";

    public final Uri baseUri;
    public final Executor requestExecutor;

    public ClientUtils(Uri baseUri, Executor requestExecutor) {
        this.baseUri = baseUri;
        this.requestExecutor = requestExecutor;
    }

    /** The server that the gdata_base_url setting names: the preference, else the resource. */
    public static ClientUtils fromSettings(Context context, Executor requestExecutor) {
        // A stored preference wins; the resource is only the default, and the string is parsed
        // without checks.
        String baseUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(BASE_URL_SETTING, context.getString(R.string.gdata_base_url));
        return new ClientUtils(Uri.parse(baseUrl), requestExecutor);
    }

    /** An HTTP client for the GData server, which speaks plain HTTP. */
    public static HttpClient createHttpClient() {
        // The pooling manager reuses connections; with only http registered, https addresses have
        // no socket factory.
        return HttpClients.custom().setConnectionManager(new PoolingHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.INSTANCE).build())).build();
    }

    /** The address of a path below the base, e.g. "videos/abc". */
    public Uri uri(String path) {
        // Trailing slashes of the base are cut so exactly one slash joins it to path: a base
        // ending in "api//" with "videos" gives ".../api/videos". A path that starts with "/" is
        // kept as is.
        return Uri.parse(baseUri.toString().replaceAll("/+$", "") + "/" + path);
    }
}
