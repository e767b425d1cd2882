/*
 * Keeps the paired screens as a JSON array in the default shared preferences, and works out which
 * of them are on by asking the pairing server about each one. pair and removeScreen change the
 * stored list. start runs checkScreens on a private daemon thread, while pair and findScreen run
 * on the given executor. Each check posts its outcome to the main thread, where setAvailable
 * updates the available list and notifies listeners, but only while the monitor is started. stop
 * expects a preceding start, because it shuts down the poller that start created.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.ui.SuccessListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the TV screens paired with the app (in the shared preferences) and, while started, checks
 * every few seconds which of them are on, telling its listeners on the main thread. The pairing
 * server's address is the youtube_tv_base_url setting: the preference, else the resource.
 */
public final class YouTubeTvScreensMonitor {
    /**
     * Preference key that request reads the server address from; when it is absent, the
     * youtube_tv_base_url string resource is used.
     */
    public static final String BASE_URL_SETTING = "youtube_tv_base_url";
    /**
     * Holds a JSON array of {"id", "name"} objects, written only by savePairedScreens and read
     * back by getPairedScreens.
     */
    private static final String PAIRED_SCREENS = "youtube_tv_screens";

    /** Hears why a pairing failed. */
    public interface PairingErrorListener {
        void onPairingError(RemoteError error);
    }

    private final Context context;
    private final SharedPreferences preferences;
    private final HttpClient httpClient;
    private final Executor executor;
    /**
     * Every listener callback and every availability update from a check is posted here, so the
     * poll path changes available only on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets callers add or remove listeners while setAvailable loops over a snapshot.
     */
    private final List<RemoteScreenListener> listeners = new CopyOnWriteArrayList<RemoteScreenListener>();
    /**
     * The screens last found on, kept in the order they were first found; getScreens copies it.
     */
    private final List<YouTubeTvScreen> available = new CopyOnWriteArrayList<YouTubeTvScreen>();
    /**
     * Non-null only between start and stop; the posted runnable in checkScreen reads it to decide
     * whether availability may still change.
     */
    private ScheduledExecutorService poller;

    public YouTubeTvScreensMonitor(Context context, HttpClient httpClient, Executor executor) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.httpClient = httpClient;
        this.executor = executor;
    }

    public void addListener(RemoteScreenListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RemoteScreenListener listener) {
        listeners.remove(listener);
    }

    /** The paired screens that are on. */
    public List getScreens() {
        // Returns a copy, so callers never change available through it.
        return new ArrayList<YouTubeTvScreen>(available);
    }

    public synchronized void start() {
        // A single daemon thread runs the checks of all screens one after another, and it never
        // keeps the process alive.
        poller = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "youtube-tv-monitor");
            thread.setDaemon(true);
            return thread;
        });
        // The first round runs at once, and each later round starts 3 s after the previous one
        // ended, so a round taking 2 s gives 5 s between starts.
        poller.scheduleWithFixedDelay(this::checkScreens, 0, 3, TimeUnit.SECONDS);
    }

    /** After stop, what a check was still finding out is dropped. */
    public synchronized void stop() {
        // shutdownNow interrupts a round in progress, and nulling poller makes any result still
        // posted skip setAvailable.
        poller.shutdownNow();
        poller = null;
    }

    public List<YouTubeTvScreen> getPairedScreens() {
        List<YouTubeTvScreen> screens = new ArrayList<YouTubeTvScreen>();
        try {
            // When nothing is stored, the "[]" default gives an empty list.
            JSONArray array = new JSONArray(preferences.getString(PAIRED_SCREENS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject screen = array.getJSONObject(i);
                screens.add(new YouTubeTvScreen(screen.getString("id"), screen.getString("name"), null));
            }
        } catch (JSONException e) {
            // A value that won't parse is deleted, so the next read starts empty; this call still
            // returns the screens parsed before the bad entry.
            preferences.edit().remove(PAIRED_SCREENS).apply();
        }
        return screens;
    }

    /**
     * Synchronized on the monitor, the same lock that start and stop take.
     */
    private synchronized void savePairedScreens(List<YouTubeTvScreen> screens) {
        JSONArray array = new JSONArray();
        try {
            for (YouTubeTvScreen screen : screens) {
                array.put(new JSONObject().put("id", screen.id).put("name", screen.getScreenName()));
            }
        } catch (JSONException e) {
            // Rethrown unchecked so that callers need not handle a JSONException from building the
            // array.
            throw new IllegalStateException(e);
        }
        // apply writes to disk later, but the next getString already sees the new value, so pair's
        // checkScreen reads the updated list.
        preferences.edit().putString(PAIRED_SCREENS, array.toString()).apply();
    }

    /**
     * Pairs with the screen that shows the code. On success the screen is kept and, once found on,
     * the listener hears of it on the main thread; a code that no screen shows gives
     * screenNotFoundError.
     */
    public void pair(final String code, final SuccessListener listener, final PairingErrorListener errors) {
        // The network work runs on the executor, never on the caller's thread.
        executor.execute(() -> {
            try {
                // POSTs {"code": code} to <base>/pair; a reply without id or name throws
                // JSONException, which becomes networkError.
                JSONObject reply = request("pair", new JSONObject().put("code", code));
                YouTubeTvScreen screen = new YouTubeTvScreen(reply.getString("id"), reply.getString("name"), null);
                // The screen paired last comes last.
                List<YouTubeTvScreen> screens = getPairedScreens();
                // Removing before adding means that a screen equal to one already stored is moved
                // to the end rather than listed twice.
                screens.remove(screen);
                screens.add(screen);
                savePairedScreens(screens);
                // Runs on the executor thread before onSuccess is posted; because the handler runs
                // posts in order, any availability change reaches listeners before the success
                // listener.
                checkScreen(screen, null);
                mainHandler.post(listener::onSuccess);
            } catch (HttpResponseException e) {
                // HttpResponseException is an IOException, so it must be caught before the
                // multi-catch. A 404 means screenNotFoundError and any other non-200 status means
                // serverConnectionError.
                mainHandler.post(() -> errors.onPairingError(e.getStatusCode() == HttpStatus.SC_NOT_FOUND
                        ? RemoteErrors.screenNotFoundError : RemoteErrors.serverConnectionError));
            } catch (IOException | JSONException e) {
                // Covers connection failures, a 200 reply whose body isn't JSON (wrapped as
                // IOException by request), and a reply missing id or name.
                mainHandler.post(() -> errors.onPairingError(RemoteErrors.networkError));
            }
        });
    }

    /** Forgets the paired screen; while it is on, the listeners hear that it is gone. */
    public void removeScreen(YouTubeTvScreen screen) {
        // The stored list changes first, so a round that reads it afterwards no longer finds the
        // screen. setAvailable then runs on the caller's thread, not posted.
        List<YouTubeTvScreen> screens = getPairedScreens();
        screens.remove(screen);
        savePairedScreens(screens);
        setAvailable(screen, false);
    }

    /** Looks whether the paired screen is on; the listener hears it on the main thread. */
    public void findScreen(final YouTubeTvScreen screen, final ScreenDiscoveryListener listener) {
        // If the monitor is stopped, available isn't updated, and the listener's answer reflects
        // whatever available held before.
        executor.execute(() -> checkScreen(screen, listener));
    }

    private void checkScreens() {
        // The paired list is read fresh each round, so pairings and removals take effect in the
        // next round.
        for (YouTubeTvScreen screen : getPairedScreens()) {
            checkScreen(screen, null);
        }
    }

    private void checkScreen(final YouTubeTvScreen screen, final ScreenDiscoveryListener discovery) {
        boolean on;
        try {
            // GET <base>/screens/<id>; any 200 reply with a JSON body counts as on, and its
            // content is ignored.
            request("screens/" + screen.id, null);
            on = true;
        } catch (IOException | JSONException e) {
            on = false;
        }
        final boolean screenOn = on;
        mainHandler.post(() -> {
            // Paired status is checked again on the main thread, so a screen removed while its
            // request was in flight isn't made available again.
            if (poller != null) {
                setAvailable(screen, screenOn && getPairedScreens().contains(screen));
            }
            if (discovery != null) {
                // Reads available rather than screenOn, so a screen that answered but is no longer
                // paired, or a check made while stopped, is reported from the list's state.
                if (available.contains(screen)) {
                    discovery.onScreenFound(screen);
                } else {
                    discovery.onScreenNotFound();
                }
            }
        });
    }

    private void setAvailable(YouTubeTvScreen screen, boolean on) {
        // The contains guard makes listeners hear each change once; repeated "on" rounds stay
        // silent.
        if (on && !available.contains(screen)) {
            available.add(screen);
            for (RemoteScreenListener listener : listeners) {
                listener.onScreenAvailable(screen);
            }
        } else if (!on && available.remove(screen)) {
            for (RemoteScreenListener listener : listeners) {
                listener.onScreenUnavailable(screen);
            }
        }
    }

    /**
     * A request to the pairing server: a POST of the body, or a GET without one. An answer other
     * than 200 throws HttpResponseException with its status.
     */
    JSONObject request(String path, JSONObject body) throws IOException, JSONException {
        String baseUrl = preferences.getString(BASE_URL_SETTING, context.getString(R.string.youtube_tv_base_url));
        String uri = baseUrl.replaceAll("/+$", "") + "/" + path;
        HttpUriRequest request;
        if (body == null) {
            request = new HttpGet(uri);
        } else {
            HttpPost post = new HttpPost(uri);
            post.setEntity(new StringEntity(body.toString(), ContentType.APPLICATION_JSON));
            request = post;
        }
        // With the response-handler form, the client consumes the entity and frees the connection
        // after the handler returns.
        return httpClient.execute(request, response -> {
            // The body is read before the status check so that error text goes into the exception
            // message; a missing entity gives "", which then fails to parse on a 200.
            String text = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity());
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new HttpResponseException(response.getStatusLine().getStatusCode(), text);
            }
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                // The handler may throw only IOException, so parse errors leave request as
                // IOException.
                throw new IOException(e);
            }
        });
    }
}
