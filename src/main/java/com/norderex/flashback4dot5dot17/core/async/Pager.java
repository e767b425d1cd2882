/*
 * Adapts a BatchLoader so that each successful result passes through a Converter before the
 * callback sees it. A failed conversion is reported through onError instead, and errors from the
 * loader pass through untouched.
 */
package com.norderex.flashback4dot5dot17.core.async;

import com.norderex.flashback4dot5dot17.core.converter.Converter;

/**
 * Loader adapters for pages.
 */
public final class Pager {
    private Pager() {
    }

    /**
     * A loader whose results pass through the converter before they reach the callback.
     */
    public static BatchLoader withConverter(final BatchLoader loader, final Converter converter) {
        return new BatchLoader() {
            @Override
            public void load(Object request, final AsyncCallback callback) {
                loader.load(request, new AsyncCallback() {
                    @Override
                    public void onSuccess(Object request, Object result) {
                        try {
                            result = converter.convert(result);
                        } catch (Exception e) {
                            callback.onError(request, e);
                            return;
                        }
                        // Reached only when convert succeeded, so onSuccess and onError are never
                        // both called for one result.
                        callback.onSuccess(request, result);
                    }

                    @Override
                    public void onError(Object request, Exception exception) {
                        callback.onError(request, exception);
                    }
                });
            }
        };
    }
}
