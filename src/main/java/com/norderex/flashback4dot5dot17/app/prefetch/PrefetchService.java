/*
 * Each start authorizes the user and loads the watch-later page. It then downloads, on the
 * background executor, any listed stream not yet on disk. On the main thread it drops ids that
 * were not fetched, marks the fetched ones, and stops with its own start id. Every failing branch
 * also calls stopSelf(startId), so no start leaves the service running after its work ends.
 * Because stopSelf gets the start id, a start that arrived meanwhile keeps the service alive until
 * its own run finishes.
 */
package com.norderex.flashback4dot5dot17.app.prefetch;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.model.Page;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Brings the prefetch cache in line with the signed-in user's watch-later list: it fetches the
 * streams of the listed videos from the GData server and drops those no longer listed.
 */
public class PrefetchService extends Service {

    /** Starts an update of the cache in the background. */
    public static void scheduleUpdate(Context context) {
        // startService on a service that is already running only delivers another onStartCommand
        // with a new start id.
        context.startService(new Intent(context, PrefetchService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final YouTubeApplication app = (YouTubeApplication) getApplication();
        app.getUserAuthorizer().authorize(new AuthCallback() {
            @Override
            protected void onAuthenticated(UserAuth userAuth) {
                GDataService data = app.getGDataService();
                data.getWatchLaterSource().load(data.getRequestFactory().getWatchLaterRequest(userAuth), new AsyncCallback() {
                    @Override
                    public void onSuccess(Object request, Object result) {
                        // The entries of the loaded page are the videos to keep; fetch casts each
                        // one to Video.
                        fetch(app, ((Page) result).entries, startId);
                    }

                    @Override
                    public void onError(Object request, Exception exception) {
                        // A failed list load leaves the cache as it is.
                        app.getCommentRepository().reportError(exception);
                        stopSelf(startId);
                    }
                });
            }

            @Override
            protected void onAuthenticationError(String account, Exception exception) {
                // Without an authorized user the cache is left untouched and this start ends.
                stopSelf(startId);
            }

            @Override
            protected void onNotAuthenticated() {
                stopSelf(startId);
            }
        });
        // If the process dies mid-update, the system does not restart the service; the next
        // scheduleUpdate starts over.
        return START_NOT_STICKY;
    }

    /** Fetches the streams in the background, then updates the cache on the main thread. */
    private void fetch(final YouTubeApplication app, final List<Object> videos, final int startId) {
        final PrefetchCache cache = app.getPrefetchCache();
        // Read from the settings once per update, so every download of this run goes to the same
        // server.
        final ClientUtils server = ClientUtils.fromSettings(this, null);
        app.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<String> fetched = new ArrayList<String>();
                for (Object video : videos) {
                    String videoId = ((Video) video).id;
                    try {
                        // A stream whose file already exists is not downloaded again, but it still
                        // counts as fetched and stays in the cache.
                        if (!cache.getFile(videoId).exists()) {
                            download(app, server, videoId, cache);
                        }
                        // Reached only when the file existed or download returned without
                        // throwing.
                        fetched.add(videoId);
                    } catch (IOException e) {
                        L.error("Prefetch of " + videoId + " failed", e);
                    }
                }
                // Cache changes are posted to the main thread, where its listeners are then
                // called.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Removals go first. For example, prefetched {a, b} with fetched [b, c]
                        // removes a and deletes its file. It then marks b (no change, no notice)
                        // and c (one notice).
                        for (String videoId : cache.getPrefetchedIds()) {
                            if (!fetched.contains(videoId)) {
                                cache.setPrefetched(videoId, false);
                            }
                        }
                        for (String videoId : fetched) {
                            cache.setPrefetched(videoId, true);
                        }
                        // Stops only after the cache is updated; passing the start id leaves a
                        // newer start running.
                        stopSelf(startId);
                    }
                });
            }
        });
    }

    private static void download(YouTubeApplication app, ClientUtils server, String videoId, PrefetchCache cache)
            throws IOException {
        // The stream's address is the server's base with videos/<id>/stream.
        HttpGet get = new HttpGet(server.uri("videos/" + videoId + "/stream").toString());
        HttpResponse response = app.getHttpClient().execute(get);
        // Any status of 300 or more, redirects included, counts as failure; the body's stream is
        // closed before throwing.
        if (response.getStatusLine().getStatusCode() >= 300) {
            response.getEntity().getContent().close();
            throw new IOException("stream of " + videoId + ": status " + response.getStatusLine().getStatusCode());
        }
        // The file is created only after a good status, and try-with-resources closes it even if
        // writeTo throws.
        try (OutputStream out = new FileOutputStream(cache.getFile(videoId))) {
            response.getEntity().writeTo(out);
        }
    }
}
