/*
 * Base for the GData client classes. It holds the shared HttpClient, converter factory,
 * ClientUtils and callback executor, and builds AsyncExecutors from them. loader makes a reusable
 * loader whose requests JsonConverter.REQUEST_CONVERTER turns into HTTP requests, while send runs
 * one HTTP request that is already built. Both run the fetch on ClientUtils.requestExecutor and
 * deliver the outcome through callbackExecutor.
 */
package com.norderex.flashback4dot5dot17.core.client;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncExecutor;
import com.norderex.flashback4dot5dot17.core.async.HttpFetchTask;
import com.norderex.flashback4dot5dot17.core.converter.Converter;
import com.norderex.flashback4dot5dot17.core.converter.ConverterFactory;
import com.norderex.flashback4dot5dot17.core.converter.http.JsonConverter;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;

import java.util.concurrent.Executor;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Base of the GData clients: requests run on the request executor, and their outcomes reach the
 * callbacks on the callback executor.
 */
public abstract class BaseGDataClient {
    protected final Executor callbackExecutor;
    protected final HttpClient httpClient;
    protected final ConverterFactory converterFactory;
    protected final ClientUtils clientUtils;

    protected BaseGDataClient(Executor callbackExecutor, HttpClient httpClient,
            ConverterFactory converterFactory, ClientUtils clientUtils) {
        this.callbackExecutor = callbackExecutor;
        this.httpClient = httpClient;
        this.converterFactory = converterFactory;
        this.clientUtils = clientUtils;
    }

    /** A loader that reads a GDataRequest or a Uri with the given response converter. */
    protected final AsyncExecutor loader(Converter responseConverter) {
        return new AsyncExecutor(clientUtils.requestExecutor, callbackExecutor,
                new HttpFetchTask(httpClient, JsonConverter.REQUEST_CONVERTER, responseConverter));
    }

    /** Sends one HTTP request; the callback receives the given request object with the answer. */
    protected final void send(Object request, final HttpUriRequest httpRequest,
            Converter responseConverter, AsyncCallback callback) {
        // This request converter ignores its input and always returns the prepared httpRequest, so
        // the request object serves only to label the outcome for the callback.
        Converter fixed = new Converter() {
            @Override
            public Object convert(Object input) {
                return httpRequest;
            }
        };
        // A new AsyncExecutor is built on every call, because its task is bound to this one HTTP
        // request.
        new AsyncExecutor(clientUtils.requestExecutor, callbackExecutor,
                new HttpFetchTask(httpClient, fixed, responseConverter)).request(request, callback);
    }
}
