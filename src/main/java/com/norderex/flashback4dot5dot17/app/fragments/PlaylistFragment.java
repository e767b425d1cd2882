/*
 * Shows one playlist as a header with title, summary and author details over a paged,
 * column-adjustable list of its videos. onCreate gathers services from the application and
 * restores the id, URI and play-first flag, from saved state if there is any and otherwise from
 * the arguments. onCreateView builds the adapter and a PlaylistPagedLoader and starts the first
 * page. onStart fetches the playlist metadata, either directly or through PlaylistAuthCallback
 * when authentication is required. onSuccess fills the header, learns the content URI when only an
 * id was known, and can start playback once. In authenticated mode a contextual menu offers
 * removal through RemoveVideoCallback, which, like PlaylistPagedLoader, updates videoCount and
 * calls updateDetails.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.adapter.HeaderFooterAdapter;
import com.norderex.flashback4dot5dot17.app.adapter.ListAdapterFactory;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.app.remote.RemoteRouteProvider;
import com.norderex.flashback4dot5dot17.app.ui.ContextualMenu;
import com.norderex.flashback4dot5dot17.app.ui.GridColumnsController;
import com.norderex.flashback4dot5dot17.app.ui.LoadListener;
import com.norderex.flashback4dot5dot17.app.ui.MenuItemListener;
import com.norderex.flashback4dot5dot17.app.ui.PagedLoader;
import com.norderex.flashback4dot5dot17.app.ui.PlayAllController;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.IdOperations;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.Playlist;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;

public class PlaylistFragment extends BaseFragment implements MenuItemListener, LoadListener, AsyncCallback {

    private Resources resources;
    private UriOperations uriOperations;
    private IdOperations idOperations;
    /**
     * Feeds for public playlists and for the signed-in user's own playlists; onCreateView picks
     * one by mustAuthenticate for both the play-all control and the paged list.
     */
    private BatchLoader defaultSource;
    private BatchLoader authenticatedSource;
    private RemoteRouteProvider remoteTarget;
    private PrefetchCache prefetcher;
    private UserAuthorizer userAuthorizer;

    // state
    private boolean mustAuthenticate;
    /**
     * Used to request the playlist when no content URI is known yet; kept in saved state.
     */
    private String playlistId;
    /**
     * Content URI of the video feed. It is null when the fragment was opened by id, until
     * onSuccess copies it from the loaded playlist. It is package-private so PlaylistAuthCallback
     * can read it.
     */
    Uri playlistUri;
    /**
     * When true, the first successful metadata load starts playback at position 0 and clears the
     * flag, so playback starts only once; the flag is kept in saved state.
     */
    private boolean playFirstOnLoad;

    // deps we don't restore
    GDataService apiClient;
    /**
     * Created in onCreateView by wrapping this fragment with AsyncCallbacks.forActivity, so the
     * metadata loads in onStart depend on onCreateView having run first.
     */
    AsyncCallback requestCallback;
    CommentRepository errorReporter;

    // ui state
    private TextView titleView;
    private TextView summaryView;
    private TextView detailsView;
    /**
     * Author of the last loaded playlist; updateDetails formats it into the details line, and a
     * null author hides that line.
     */
    private String author;
    /**
     * Count shown in the details line. It is set from the playlist metadata, overwritten by
     * PlaylistPagedLoader when the feed reports a count, and decremented by RemoveVideoCallback.
     */
    int videoCount;

    // ui
    private int removeItemId;
    // Contextual menu for videos in the playlist
    ContextualMenu contextualMenu;
    /**
     * Package-private so RemoveVideoCallback can drop the removed video from the list.
     */
    HeaderFooterAdapter videoAdapter;
    PagedLoader loader;
    private GridColumnsController gridController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YouTubeApplication app = getYouTubeApplication();
        resources = app.getResources();
        apiClient = app.getGDataService();
        uriOperations = app.getUriOperations();
        idOperations = app.getIdOperations();
        defaultSource = apiClient.getPlaylistVideosSource();
        authenticatedSource = apiClient.getMyPlaylistVideosSource();
        userAuthorizer = app.getUserAuthorizer();
        errorReporter = app.getCommentRepository();
        prefetcher = app.getPrefetchCache();
        remoteTarget = app.getRemoteRouteProvider();

        Bundle extras = getArguments();
        // mustAuthenticate always comes from the arguments, which Android keeps across recreation,
        // so it is never written to the saved state.
        mustAuthenticate = extras.getBoolean(MUST_AUTH, false);
        // Saved state takes precedence over the arguments, so a play-first flag already cleared in
        // onSuccess stays cleared after recreation. The URI is stored as a string, and a missing
        // or empty string maps back to null.
        if (savedInstanceState != null) {
            playlistId = savedInstanceState.getString(PLAYLIST_ID_KEY);
            playFirstOnLoad = savedInstanceState.getBoolean(PLAY_FIRST_KEY);
            String uriString = savedInstanceState.getString(PLAYLIST_URI_KEY);
            playlistUri = TextUtils.isEmpty(uriString) ? null : Uri.parse(uriString);
        } else {
            playlistId = extras.getString(PLAYLIST_ID);
            playFirstOnLoad = extras.getBoolean(PLAY_FIRST, false);
            // Here the URI arrives as a parcelable Uri, unlike the string form used in saved
            // state.
            playlistUri = extras.getParcelable(PLAYLIST_URI);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.playlist_fragment, container, false);
        GDataRequest request;
        // Without a content URI, the first request is built from the id. onSuccess fills in
        // playlistUri later.
        if (playlistUri == null) {
            request = apiClient.getRequestFactory().forPlaylistId(playlistId);
        } else {
            request = apiClient.getRequestFactory().forUri(playlistUri);
        }

        titleView = (TextView) view.findViewById(R.id.header_title);
        summaryView = (TextView) view.findViewById(R.id.playlist_summary);
        detailsView = (TextView) view.findViewById(R.id.playlist_details);
        // The same batch loader serves the play-all control and the paged list, so both read
        // either the public feed or the user's own feed.
        BatchLoader statusLoader = mustAuthenticate ? authenticatedSource : defaultSource;
        new PlayAllController(activity, remoteTarget,
                statusLoader, request, view.findViewById(R.id.play_all_layout),
                errorReporter);

        // Only an authenticated playlist gets the remove action; the adapter is given the
        // contextual menu and an item layout that carries it.
        if (mustAuthenticate) {
            contextualMenu = new ContextualMenu(activity);
            contextualMenu.setListener(this);
            removeItemId = contextualMenu.addItem(R.string.remove_from_playlist,
                    R.drawable.ic_contextual_delete);
            videoAdapter = ListAdapterFactory.createPlaylistVideoAdapter(
                    activity, uriOperations, idOperations, prefetcher, contextualMenu,
                    R.layout.playlist_video_item);
        } else {
            videoAdapter = ListAdapterFactory.createDetailedVideoAdapter(activity, uriOperations,
                    idOperations, prefetcher);
        }

        PagedView playlistView = (PagedView) view.findViewById(R.id.playlist);
        gridController = GridColumnsController.create(activity, videoAdapter);

        // This fragment is passed both as owner, for the video-count hook, and as LoadListener;
        // true is passed for the loader's fullscreen flag.
        loader = new PlaylistPagedLoader(this, activity,
                playlistView, gridController, statusLoader, errorReporter,
                true, this);
        requestCallback = AsyncCallbacks.forActivity(activity, this);

        // start loading right on creation
        loader.load(new GDataRequest[] { request });

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null values are written; onCreate turns an absent URI back into null.
        if (playlistUri != null) {
            outState.putString(PLAYLIST_URI_KEY, playlistUri.toString());
        }
        if (playlistId != null) {
            outState.putString(PLAYLIST_ID_KEY, playlistId);
        }
        outState.putBoolean(PLAY_FIRST_KEY, playFirstOnLoad);
    }

    /**
     * Playback goes through the playlist URI starting at the clicked position, not through the
     * single video.
     */
    @Override
    public final void playVideo(Video video, int position) {
        // playlistUri stays null until onSuccess when the playlist was opened by id.
        activity.getNavigation().playPlaylist(playlistUri, position, mustAuthenticate,
                    VideoStats2Client.Feature.PLAYLISTS);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Paging restarts after onPause stopped it, and columns are reapplied in case the
        // configuration changed while paused.
        loader.start();
        updateColumns();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paging stops with the fragment and is restarted in onResume.
        loader.stop();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // An authenticated list is loaded only after PlaylistAuthCallback receives a user.
        // Otherwise the playlist metadata is requested with requestCallback, which leads to
        // onSuccess or onError.
        if (mustAuthenticate) {
            userAuthorizer.authorize(new PlaylistAuthCallback(this));
        } else {
            if (playlistUri != null) {
                // With a known URI, the metadata and the first page of videos are both requested
                // here. By id, only the metadata is requested, and onSuccess then starts the video
                // load.
                apiClient.loadPlaylist(playlistUri, requestCallback);
                loader.load(new GDataRequest[]{apiClient.getRequestFactory().forUri(playlistUri)});
            } else {
                apiClient.loadPlaylistById(playlistId, requestCallback);
            }
        }
    }

    @Override
    public final String getScreenName() {
        return ANALYTICS_SCREEN_NAME;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        updateColumns();
    }

    /**
     * gridController is null until onCreateView, so an earlier configuration change is ignored;
     * the column count comes from a resource that can differ per configuration.
     */
    private void updateColumns() {
        if (gridController != null) {
            gridController.setNumColumns(
                    resources.getInteger(R.integer.playlist_activity_num_columns));
        }
    }

    @Override
    public final void onError(Object request, Exception exception) {
        // A failed metadata load stops paging and hides the whole header: title, summary and
        // details.
        loader.stop();
        titleView.setVisibility(View.GONE);
        summaryView.setVisibility(View.GONE);
        detailsView.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        // requestCallback carries only playlist metadata loads in this code, so the result is a
        // Playlist.
        Playlist playlist = (Playlist) result;
        // This runs only for a playlist opened by id. Once the URI is set, later metadata results
        // do not restart the video load.
        if (playlistUri == null) {
            playlistUri = playlist.contentUri;
            // retrieve the videos in the playlist
            loader.load(new GDataRequest[]{apiClient.getRequestFactory().forUri(playlistUri)});
        }
        titleView.setText(playlist.title);
        activity.setTitle(playlist.title);
        summaryView.setText(playlist.summary);
        // An empty or missing summary hides its view instead of leaving a blank line.
        summaryView.setVisibility(TextUtils.isEmpty(playlist.summary) ? View.GONE : View.VISIBLE);
        author = playlist.author;
        // The count is stored and shown only when there is an author, since every details string
        // is built around the author.
        if (author != null) {
            videoCount = playlist.size;
            updateDetails(videoCount);
        }
        detailsView.setVisibility(author != null ? View.VISIBLE : View.GONE);

        // The flag is cleared before navigating, so a second onSuccess, for example after onStart
        // runs again, does not replay.
        if (playFirstOnLoad) {
            playFirstOnLoad = false;
            activity.getNavigation().playPlaylist(playlist.contentUri,
                    0, mustAuthenticate, VideoStats2Client.Feature.PLAYLISTS);
        }
    }

    /**
     * Picks one of three strings by count: 0 gives the without-videos text, 1 the one-video text,
     * and 5 the several-videos text with 5 as its second argument. It returns early when the
     * fragment is not attached, because getString needs an attached activity.
     */
    void updateDetails(int videoCount) {
        if (!isAdded()) {
            return;
        }
        if (videoCount == 0) {
            detailsView.setText(getString(R.string.playlist_details_without_videos, author));
        } else if (videoCount == 1) {
            detailsView.setText(getString(R.string.playlist_details_with_one_video, author));
        } else {
            detailsView.setText(getString(R.string.playlist_details_with_several_videos, author, videoCount));
        }
    }

    @Override
    public final boolean onMenuItemClicked(int item, Object data) {
        Video video = (Video) data;
        // The menu is disabled while the removal is pending, so a second removal cannot start;
        // RemoveVideoCallback enables it again after the delete request succeeds or fails.
        if (item == removeItemId) {
            contextualMenu.setEnabled(false);
            userAuthorizer.authorizeFromActivity(activity, new RemoveVideoCallback(this, video));
            return true;
        }
        return false;
    }

    /**
     * The first key names the analytics screen. The next four are argument keys set by whoever
     * opens the fragment, and the _state_key names are used only in the saved instance state.
     */
    private static final String ANALYTICS_SCREEN_NAME = "yt_playlist";
    private static final String MUST_AUTH = "must_authenticate";
    private static final String PLAYLIST_ID = "playlist_id";
    private static final String PLAY_FIRST = "play_first_on_load";
    private static final String PLAYLIST_URI = "playlist_uri";
    private static final String PLAYLIST_URI_KEY = "playlist_uri_state_key";
    private static final String PLAYLIST_ID_KEY = "playlist_id_state_key";
    private static final String PLAY_FIRST_KEY = "play_first_on_load_state_key";
}
