/*
 * Performs one synchronous HTTP round trip on the calling thread. The request converter turns the
 * caller's request object into an HttpUriRequest, the HttpClient executes it, and the response
 * converter turns the HttpResponse into the result. Any exception from either converter or from
 * the client reaches the caller, and AsyncExecutor reports it as an error.
 */
package com.norderex.flashback4dot5dot17.core.async;

import com.norderex.flashback4dot5dot17.core.converter.Converter;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * One blocking HTTP exchange: the request converter makes the HTTP request, the response converter
 * reads the answer.
 */
public final class HttpFetchTask {
    private final HttpClient httpClient;
    private final Converter requestConverter;
    private final Converter responseConverter;

    public HttpFetchTask(HttpClient httpClient, Converter requestConverter, Converter responseConverter) {
        this.httpClient = httpClient;
        this.requestConverter = requestConverter;
        this.responseConverter = responseConverter;
    }

    public Object fetch(Object request) throws Exception {
        HttpUriRequest httpRequest = (HttpUriRequest) requestConverter.convert(request);
        return responseConverter.convert(httpClient.execute(httpRequest));
    }
}
