/*
 * Builds the app's shared services once in onCreateServices and hands them to screens through
 * getters, with the app itself serving as the AppComponent. One HttpClient and one two-thread pool
 * sit under the GData client, the AsyncExecutor, ApiRequests and the TV screens monitor, so they
 * all share connections and background threads. The GData client is returned under four
 * interfaces, so every caller of those getters works on the same object. The remote-playback
 * objects are not built at startup: getRemoteRouteProvider builds them all together on its first
 * call, and the two TV getters call it first so their fields are set. Fields filled in
 * onCreateServices are null until it has run.
 */
package com.norderex.flashback4dot5dot17.app;

import android.accounts.AccountManager;
import android.os.Handler;
import android.os.Looper;

import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.app.remote.AtHomeConnection;
import com.norderex.flashback4dot5dot17.app.remote.AtHomeRemoteControl;
import com.norderex.flashback4dot5dot17.app.remote.RemoteMediaController;
import com.norderex.flashback4dot5dot17.app.remote.RemotePlaybackController;
import com.norderex.flashback4dot5dot17.app.remote.RemoteRouteProvider;
import com.norderex.flashback4dot5dot17.app.remote.YouTubeTvRemoteControl;
import com.norderex.flashback4dot5dot17.app.remote.YouTubeTvScreensMonitor;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.AppComponent;
import com.norderex.flashback4dot5dot17.core.BaseApplication;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.AsyncExecutor;
import com.norderex.flashback4dot5dot17.core.async.AsyncTaskQueue;
import com.norderex.flashback4dot5dot17.core.async.HttpFetchTask;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.AuthOperations;
import com.norderex.flashback4dot5dot17.core.client.GDataClient;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.IdOperations;
import com.norderex.flashback4dot5dot17.core.client.ObjectRegistry;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.converter.ConverterFactory;
import com.norderex.flashback4dot5dot17.core.converter.http.EntryParser;
import com.norderex.flashback4dot5dot17.core.converter.http.JsonConverter;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;
import com.norderex.flashback4dot5dot17.core.utils.NetworkStatus;
import com.norderex.flashback4dot5dot17.datalib.apiary.ApiRequests;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;

/**
 * The app: it creates the services its screens ask it for, the GData client pointed at the server
 * that the gdata_base_url setting names (the resource of that name unless a preference overrides it).
 */
public class YouTubeApplication extends BaseApplication implements AppComponent {
    /**
     * The background pool that the GData client settings, the AsyncExecutor, ApiRequests and the
     * remote TV objects all share.
     */
    private Executor backgroundExecutor;
    private HttpClient httpClient;
    private GDataClient gdataClient;
    private AsyncExecutor asyncExecutor;
    private UserAuthorizer userAuthorizer;
    private Analytics analytics;
    private CommentRepository commentRepository;
    private PrefetchCache prefetchCache;
    private NetworkStatus networkStatus;
    private ObjectRegistry objectRegistry;
    private YouTubeTvScreensMonitor youTubeTvScreensMonitor;
    private YouTubeTvRemoteControl youTubeTvRemoteControl;
    private RemoteRouteProvider remoteRouteProvider;
    private RemotePlaybackController remotePlaybackController;
    private ApiRequests apiRequests;
    /**
     * Final and built with the instance, unlike the fields above, so these two can be read before
     * onCreateServices has run.
     */
    private final AsyncTaskQueue taskQueue = new AsyncTaskQueue();
    private final AppState appState = new AppState();

    @Override
    protected void onCreateServices() {
        // At most two background jobs run at once; any further ones wait in the pool's queue.
        backgroundExecutor = Executors.newFixedThreadPool(2);
        httpClient = ClientUtils.createHttpClient();
        // Passed on below as mainThread::post, an Executor whose tasks run on the UI thread.
        Handler mainThread = new Handler(Looper.getMainLooper());
        gdataClient = new GDataClient(mainThread::post, httpClient, new ConverterFactory(),
                ClientUtils.fromSettings(this, backgroundExecutor));
        // Requests go through JsonConverter and responses through EntryParser inside
        // HttpFetchTask, and backgroundExecutor runs them.
        asyncExecutor = AsyncExecutor.wrap(backgroundExecutor,
                new HttpFetchTask(httpClient, JsonConverter.REQUEST_CONVERTER, EntryParser.RESPONSE_CONVERTER));
        userAuthorizer = new UserAuthorizer(AccountManager.get(this));
        analytics = new Analytics();
        commentRepository = new CommentRepository();
        // The prefetch directory sits inside the app's cache directory, which Android may clear
        // when storage runs low, so its contents can disappear.
        prefetchCache = new PrefetchCache(new File(getCacheDir(), "prefetch"));
        networkStatus = new NetworkStatus();
        objectRegistry = new ObjectRegistry();
        // Uses the same main-thread poster and HttpClient as the GData client.
        apiRequests = new ApiRequests(mainThread::post, httpClient, ClientUtils.fromSettings(this, backgroundExecutor));
    }

    /** The app has one process, which hosts all its services. */
    @Override
    protected boolean isOutsideServiceProcess() {
        return false;
    }

    @Override
    protected void onInitializationFailed() {
        // Throws an unchecked exception, so startup does not go on with half-built services.
        throw new RuntimeException("The app failed to initialize");
    }

    @Override
    public AppComponent getAppComponent() {
        return this;
    }

    @Override
    protected AsyncExecutor getAsyncExecutor() {
        return asyncExecutor;
    }

    /**
     * The next four getters return one GDataClient under different interfaces, so state kept in
     * the client is shared by all of them.
     */
    public GDataService getGDataService() {
        return gdataClient;
    }

    public UriOperations getUriOperations() {
        return gdataClient;
    }

    public IdOperations getIdOperations() {
        return gdataClient;
    }

    public AuthOperations getAuthOperations() {
        return gdataClient;
    }

    public UserAuthorizer getUserAuthorizer() {
        return userAuthorizer;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public CommentRepository getCommentRepository() {
        return commentRepository;
    }

    public PrefetchCache getPrefetchCache() {
        return prefetchCache;
    }

    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    public ObjectRegistry getObjectRegistry() {
        return objectRegistry;
    }

    /**
     * The TV screens and home devices as media routes, with the notification and lock-screen
     * controls of the one playing. Made on first use, on the main thread.
     */
    public RemoteRouteProvider getRemoteRouteProvider() {
        // A null field means the remote graph is not built yet; after the first call every object
        // below exists and is reused.
        if (remoteRouteProvider == null) {
            // The monitor is made first because the remote control and the route provider both
            // take it.
            youTubeTvScreensMonitor = new YouTubeTvScreensMonitor(this, httpClient, backgroundExecutor);
            youTubeTvRemoteControl = new YouTubeTvRemoteControl(this, youTubeTvScreensMonitor, backgroundExecutor);
            AtHomeConnection atHomeConnection = new AtHomeConnection(this);
            remoteRouteProvider = new RemoteRouteProvider(this, atHomeConnection, new AtHomeRemoteControl(),
                    youTubeTvScreensMonitor, youTubeTvRemoteControl, analytics);
            // gdataClient fills two parameters, each under a different interface it implements.
            remotePlaybackController = new RemotePlaybackController(this, remoteRouteProvider, gdataClient,
                    gdataClient, userAuthorizer, RemoteMediaController.create(this), true);
            // The connection is started last, after the route provider that was handed it exists.
            atHomeConnection.connect();
        }
        return remoteRouteProvider;
    }

    public YouTubeTvScreensMonitor getYouTubeTvScreensMonitor() {
        // Called only for its side effect, so the monitor field is set before it is returned.
        getRemoteRouteProvider();
        return youTubeTvScreensMonitor;
    }

    /**
     * Built by getRemoteRouteProvider for the same reason as the monitor.
     */
    public YouTubeTvRemoteControl getYouTubeTvRemoteControl() {
        getRemoteRouteProvider();
        return youTubeTvRemoteControl;
    }

    public ApiRequests getApiRequests() {
        return apiRequests;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    /** The queue of the watch page's background tasks. */
    public AsyncTaskQueue getTaskQueue() {
        return taskQueue;
    }

    public AppState getAppState() {
        return appState;
    }
}
