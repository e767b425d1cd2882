/*
 * Carries an HTTP error status and the response body. The body is passed as the exception message
 * and also kept in a field, so callers can search it for error codes.
 */
package com.norderex.flashback4dot5dot17.core.async;

import org.apache.http.client.HttpResponseException;

/**
 * An error status from the GData server, with the body it sent.
 */
public class GDataResponseException extends HttpResponseException {
    public final String body;

    public GDataResponseException(int statusCode, String body) {
        super(statusCode, body);
        this.body = body;
    }

    /**
     * True when the account has no channel yet and must create one first.
     */
    public boolean containsYouTubeSignupRequiredError() {
        return body != null && body.contains("youtube_signup_required");
    }
}
