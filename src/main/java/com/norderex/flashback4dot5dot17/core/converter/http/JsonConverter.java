/*
 * Builds Apache HttpClient requests from a method name, a URI, an optional user and an optional
 * JSON body. REQUEST_CONVERTER sends plain fetches through toRequest as GETs. A GDataRequest
 * brings its user's token, while bare Uri input goes out unsigned.
 */
package com.norderex.flashback4dot5dot17.core.converter.http;

import android.net.Uri;

import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.converter.Converter;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Builds the HTTP requests of the GData client: JSON bodies, and the signed-in user's token.
 */
public final class JsonConverter {
    /** A Uri or a GDataRequest becomes a GET of its address. */
    public static final Converter REQUEST_CONVERTER = new Converter() {
        @Override
        public Object convert(Object input) {
            // A GDataRequest keeps its user's token; any other input must be a Uri, or the cast
            // throws.
            if (input instanceof GDataRequest) {
                GDataRequest request = (GDataRequest) input;
                return toRequest("GET", request.uri, request.userAuth, null);
            }
            return toRequest("GET", (Uri) input, null, null);
        }
    };

    /**
     * Only static members are used.
     */
    private JsonConverter() {
    }

    public static HttpRequestBase toRequest(String method, Uri uri, UserAuth userAuth, JSONObject body) {
        String address = uri.toString();
        HttpRequestBase request;
        // The method name is matched exactly and case-sensitively; anything else, such as "get" or
        // "PATCH", becomes a GET.
        if ("POST".equals(method)) {
            request = new HttpPost(address);
        } else if ("PUT".equals(method)) {
            request = new HttpPut(address);
        } else if ("DELETE".equals(method)) {
            request = new HttpDelete(address);
        } else {
            request = new HttpGet(address);
        }
        if (userAuth != null) {
            // The user's authToken is sent as a Bearer token in the Authorization header.
            request.setHeader("Authorization", "Bearer " + userAuth.authToken);
        }
        // Only POST and PUT requests can take a body; with GET or DELETE the cast throws. The body
        // goes out as JSON text.
        if (body != null) {
            ((HttpEntityEnclosingRequestBase) request).setEntity(
                    new StringEntity(body.toString(), ContentType.APPLICATION_JSON));
        }
        return request;
    }
}
