/*
 * Runs an HttpFetchTask on one executor and passes its result, or its exception, to a callback
 * through a second executor. The constructor takes both executors, while wrap uses a direct
 * executor so the callback runs on the worker thread. As a BatchLoader, load simply forwards to
 * request.
 */
package com.norderex.flashback4dot5dot17.core.async;

import java.util.concurrent.Executor;

/**
 * Runs an HttpFetchTask off the caller's thread and reports its outcome to a callback, on the
 * callback executor.
 */
public final class AsyncExecutor implements BatchLoader {
    /**
     * Runs each command at once on the calling thread.
     */
    private static final Executor DIRECT = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private final Executor executor;
    private final Executor callbackExecutor;
    private final HttpFetchTask task;

    public AsyncExecutor(Executor executor, Executor callbackExecutor, HttpFetchTask task) {
        this.executor = executor;
        this.callbackExecutor = callbackExecutor;
        this.task = task;
    }

    /** The callback runs on the thread that ran the task. */
    public static AsyncExecutor wrap(Executor executor, HttpFetchTask task) {
        return new AsyncExecutor(executor, DIRECT, task);
    }

    public void request(final Object request, final AsyncCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = task.fetch(request);
                } catch (final Exception e) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(request, e);
                        }
                    });
                    return;
                }
                // A new final copy is needed because result is assigned inside the try and so
                // cannot be captured by the inner class.
                final Object answer = result;
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(request, answer);
                    }
                });
            }
        });
    }

    @Override
    public void load(Object request, AsyncCallback callback) {
        request(request, callback);
    }
}
