/*
 * onCreate reads what to play from the arguments and any saved state. onViewCreated puts a
 * SurfaceView and the controller overlay into player_frame and asks for the user's sign-in, which
 * leads to loading one video, an artist's tape or a queue. A loaded video first has its ad looked
 * up: an ad plays before the video, and completion then moves along the queue. Async results are
 * checked against the current video and ad so late answers are dropped. The MediaPlayer is made on
 * the first play, reset for each later video and released in onDestroy. The surface holder follows
 * the surface's lifecycle, and the remote route listeners follow onResume and onPause.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.compat.CompatMenu;
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.AdMenuController;
import com.norderex.flashback4dot5dot17.app.honeycomb.ui.ActionBarMenuHelper;
import com.norderex.flashback4dot5dot17.app.remote.PlaybackInfoProvider;
import com.norderex.flashback4dot5dot17.app.remote.RemoteControl;
import com.norderex.flashback4dot5dot17.app.remote.RemoteRouteProvider;
import com.norderex.flashback4dot5dot17.app.remote.RemoteStateListener;
import com.norderex.flashback4dot5dot17.app.remote.YouTubeTvRemoteControl;
import com.norderex.flashback4dot5dot17.app.remote.YouTubeTvScreen;
import com.norderex.flashback4dot5dot17.app.ui.PlaylistChooserDialog;
import com.norderex.flashback4dot5dot17.app.ui.PlayerState;
import com.norderex.flashback4dot5dot17.app.ui.RefreshListener;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.BatchEntry;
import com.norderex.flashback4dot5dot17.core.model.Branding;
import com.norderex.flashback4dot5dot17.core.model.Page;
import com.norderex.flashback4dot5dot17.core.model.SubtitleTrack;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.VastAd;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.player.overlay.DefaultControllerOverlay;
import com.norderex.flashback4dot5dot17.gmsplus1.StyleablePlusOneButtonWithPopup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The watch page: plays the video that its arguments (a navigation descriptor) name, or the one at
 * a position of a playlist, on the device's MediaPlayer, with the controls over it and the action
 * bar's watch menu. A subclass lays the page out and shows the video's info and lists. Unplugging
 * the headphones pauses the player.
 */
public abstract class AbstractWatchFragment extends BaseFragment implements RefreshListener,
        RemoteStateListener, PlaybackInfoProvider, PlayerState.RatingListener, DefaultControllerOverlay.Listener,
        SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    /**
     * Keys under which onSaveInstanceState stores the last video id and its playback position.
     */
    private static final String STATE_VIDEO_ID = "video_id";
    private static final String STATE_POSITION = "position_millis";

    /**
     * Made by the first play and reused for every later video through reset; set back to null in
     * onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * director and errorPresenter point at the same overlay made in onCreateView: loading and play
     * state go through the first, error text through the second.
     */
    DefaultControllerOverlay director;
    DefaultControllerOverlay errorPresenter;
    /**
     * The same object as playerState, set in onCreate.
     */
    PlayerState watchUi;
    ActionBarMenuHelper menuHelper;
    /** Selects the TV screen that plays the page's video. */
    RemoteRouteProvider remoteControlManager;
    /** The session with a TV screen; a screen lost while it played is looked for again. */
    YouTubeTvRemoteControl remoteSessionManager;
    /** The playlist watched, or null for a single video. */
    protected Uri playlistUri;

    private PlayerState playerState;
    private AdMenuController adMenuController;
    private AudioNoisyReceiver noisyReceiver;
    /**
     * Held only while the surface exists; play attaches it when present, and surfaceCreated
     * attaches it if the surface arrives after the player.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Starts as the argument, is replaced by a saved id, and is set to each loaded video's id, so
     * a saved state brings back the last video shown.
     */
    private String videoId;
    /** The artist whose tape the page plays, null for a video or a playlist. */
    private String artistId;
    /**
     * Index into playlistVideos of the video playing; onCompletion moves it forward by one.
     */
    private int playlistPosition;
    /**
     * Filled from a playlist page or from a batch of ids; it stays empty for a single video, so
     * completion then plays nothing more.
     */
    private List<Video> playlistVideos = new ArrayList<Video>();
    /**
     * The sign-in the queue was read with; every queued video is loaded with it too.
     */
    private UserAuth playlistAuth;
    private boolean authRequired;
    /**
     * Position to seek to at the next prepare, taken from saved state; it goes back to 0 after
     * that one seek.
     */
    private int startMillis;
    /**
     * Async callbacks compare this with the video they were started for and drop results meant for
     * an earlier one.
     */
    private Video video;
    /** The ad that plays, null while the video plays. */
    private VastAd ad;
    private boolean fullscreen;
    /** The local player paused because a screen took the video over. */
    private boolean pausedForRemote;

    /** The id of the layout that setupViews finds its views in; it holds a player_frame. */
    protected abstract int getLayoutId();

    protected abstract void setupViews(View fragmentView);

    /** Lays the page out side by side (true) or stacked (false). */
    protected abstract void setSideBySide(boolean sideBySide);

    protected abstract boolean isTablet();

    protected abstract StyleablePlusOneButtonWithPopup getPlusOneButton();

    protected abstract void setControlsVisible(boolean show);

    protected abstract DefaultControllerOverlay createDefaultControllerOverlay();

    protected abstract ViewGroup.MarginLayoutParams getPlayerLayoutParams();

    /** The user's rating was accepted: true for a like. */
    @Override
    public abstract void onPlayerStateChanged(boolean liked);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment is never asked to fill the options menu, and the watch menu
        // would not appear.
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        // The argument holds a video id, or on the artist page the artist's id; artistId is set
        // only in that second case.
        videoId = arguments.getString(NavigationDescriptors.ARGUMENT);
        if (NavigationDescriptors.ARTIST.equals(arguments.getString(NavigationDescriptors.PAGE))) {
            artistId = videoId;
        }
        String playlist = arguments.getString(Navigation.EXTRA_PLAYLIST_URI);
        playlistUri = playlist == null ? null : Uri.parse(playlist);
        // getInt gives 0 when the extra is absent, so a playlist without a position starts at its
        // first entry.
        playlistPosition = arguments.getInt(Navigation.EXTRA_POSITION);
        authRequired = arguments.getBoolean(Navigation.EXTRA_AUTHENTICATE);
        // Saved state overrides the arguments: getString falls back to the argument's id when none
        // was saved, and getInt gives 0 when no position was saved.
        if (savedInstanceState != null) {
            videoId = savedInstanceState.getString(STATE_VIDEO_ID, videoId);
            startMillis = savedInstanceState.getInt(STATE_POSITION);
        }
        YouTubeApplication app = getYouTubeApplication();
        // The fragment passes itself as the last argument, and it implements
        // PlayerState.RatingListener.
        playerState = new PlayerState(activity, app.getUserAuthorizer(), app.getGDataService(), this);
        watchUi = playerState;
        menuHelper = new ActionBarMenuHelper();
        remoteControlManager = app.getRemoteRouteProvider();
        remoteSessionManager = app.getYouTubeTvRemoteControl();
        adMenuController = new AdMenuController(activity, menuHelper);
        // Created here, but it is registered only between onResume and onPause.
        noisyReceiver = new AudioNoisyReceiver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout from getLayoutId must contain a FrameLayout player_frame, or the lookup and
        // cast below fail.
        View view = inflater.inflate(getLayoutId(), container, false);
        FrameLayout playerFrame = (FrameLayout) view.findViewById(R.id.player_frame);
        SurfaceView surface = new SurfaceView(activity);
        // The fragment becomes the surface's callback, so surfaceHolder and the player's display
        // follow the surface's lifecycle.
        surface.getHolder().addCallback(this);
        playerFrame.addView(surface);
        DefaultControllerOverlay overlay = createDefaultControllerOverlay();
        overlay.setListener(this);
        // Added after the surface, so the overlay is drawn above the video.
        playerFrame.addView(overlay);
        director = overlay;
        errorPresenter = overlay;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        // setupViews must run first, since setControlsVisible and layOut act on views it finds.
        setControlsVisible(true);
        // layOut reads getView(), which is set only once onCreateView has returned, so it runs
        // here rather than there.
        layOut();
        // The loading state stays on until onPrepared clears it, or until an error is shown.
        director.setLoading(true);
        if (playlistUri != null) {
            // A playlist goes through WatchPlaylistAuthCallback; a single video or an artist goes
            // through the anonymous callback below.
            getYouTubeApplication().getUserAuthorizer().authorize(new WatchPlaylistAuthCallback(this));
        } else {
            getYouTubeApplication().getUserAuthorizer().authorize(new AuthCallback() {
                @Override
                protected void onAuthenticated(UserAuth userAuth) {
                    // The sign-in result is posted to the UI thread before anything is loaded or
                    // any view is touched.
                    activity.runOnUiThread(new UserAuthRunnable(AbstractWatchFragment.this, userAuth));
                }

                @Override
                protected void onNotAuthenticated() {
                    activity.runOnUiThread(new UserAuthRunnable(AbstractWatchFragment.this, null));
                }

                @Override
                protected void onAuthenticationError(String message, Exception exception) {
                    // A sign-in error is handled like being signed out, so the video still loads
                    // without a user.
                    onNotAuthenticated();
                }
            });
        }
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Lays the page out for the orientation, or fills it with the player in fullscreen. */
    private void layOut() {
        // The side-by-side layout is reapplied from the orientation on every call, including
        // rotations.
        setSideBySide(isLandscape());
        // Fullscreen then makes the player fill its parent, with no left margin, and drops the
        // page's padding.
        if (fullscreen) {
            ViewGroup.MarginLayoutParams params = getPlayerLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.leftMargin = 0;
            setMargins(0, 0, 0, 0);
        }
        // Asks for a new layout so the changed parameters and padding take effect.
        getView().findViewById(R.id.player_frame).requestLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is recomputed for the new orientation without recreating the fragment.
        layOut();
    }

    /** The video is read as the signed-in user, or anonymously when userAuth is null. */
    void onUserAuthReady(UserAuth userAuth) {
        // Adding to a playlist needs the signed-in user.
        adMenuController.setEnabled(userAuth != null);
        // The artist page loads the artist's tape instead, and ArtistTapeCallback carries on from
        // there; the single-video load below is skipped.
        if (artistId != null) {
            getYouTubeApplication().getIdOperations().loadArtist(artistId,
                    AsyncCallbacks.forActivity(activity, new ArtistTapeCallback(this, userAuth)));
            return;
        }
        GDataService gdata = getYouTubeApplication().getGDataService();
        // Both outcomes are delivered through AsyncCallbacks.forActivity with the activity.
        AsyncCallback callback = AsyncCallbacks.forActivity(activity, new AsyncCallback() {
            @Override
            public void onSuccess(Object request, Object result) {
                onVideoLoaded((Video) result);
            }

            @Override
            public void onError(Object request, Exception exception) {
                showLoadError(exception);
            }
        });
        // A signed-in user's read goes through the authenticated load; null reads anonymously.
        if (userAuth != null) {
            gdata.loadVideoAuthed(videoId, userAuth, callback);
        } else {
            gdata.loadVideo(videoId, callback);
        }
    }

    /** Whether the playlist may only be read signed in. */
    boolean isAuthRequired() {
        return authRequired;
    }

    /** Reads the playlist's videos, then plays the one at the position. */
    void onPlaylistAuth(final UserAuth userAuth) {
        playlistAuth = userAuth;
        GDataService gdata = getYouTubeApplication().getGDataService();
        gdata.getPlaylistVideosSource().load(new GDataRequest(playlistUri, userAuth),
                AsyncCallbacks.forActivity(activity, new AsyncCallback() {
                    @Override
                    public void onSuccess(Object request, Object result) {
                        // Cleared before refilling, so a second load replaces the queue rather
                        // than adding to it.
                        playlistVideos.clear();
                        for (Object entry : ((Page) result).entries) {
                            playlistVideos.add((Video) entry);
                        }
                        // Only entries of the first page returned are queued.
                        playQueuedVideo();
                    }

                    @Override
                    public void onError(Object request, Exception exception) {
                        showLoadError(exception);
                    }
                }));
    }

    /**
     * Reads the videos of the ids into the queue, then plays the one at the position; the others
     * follow it. The playlist is the one they come from, null for none.
     */
    void loadVideos(UserAuth userAuth, Uri playlistUri, List<String> videoIds, int position) {
        this.playlistUri = playlistUri;
        // the page plays the queue, no longer the artist's tape
        artistId = null;
        playlistAuth = userAuth;
        playlistPosition = position;
        getYouTubeApplication().getGDataService().getVideosByIdSource().load(videoIds,
                AsyncCallbacks.forActivity(activity, new AsyncCallback() {
                    @Override
                    public void onSuccess(Object request, Object result) {
                        playlistVideos.clear();
                        for (Object entry : (List<?>) result) {
                            // Ids that give a null entity are dropped, so positions can shift:
                            // with ids a, b, c and b missing, position 2 is past the end of the
                            // two-entry queue and shows the loading error.
                            if (((BatchEntry) entry).entity != null) {
                                playlistVideos.add((Video) ((BatchEntry) entry).entity);
                            }
                        }
                        playQueuedVideo();
                    }

                    @Override
                    public void onError(Object request, Exception exception) {
                        showLoadError(exception);
                    }
                }));
    }

    void showError(String message) {
        errorPresenter.showError(message);
    }

    /** Plays the queue's video at the position, if the queue has one. */
    private void playQueuedVideo() {
        // A position at or past the end, including an empty queue, shows the loading error instead
        // of playing.
        if (playlistPosition < playlistVideos.size()) {
            playPlaylistVideo();
        } else {
            errorPresenter.showError(R.string.error_loading);
        }
    }

    /** The playlist's entry at the position is read as the video it names. */
    private void playPlaylistVideo() {
        // Only the entry's id is used: the video is loaded again in full with the queue's sign-in,
        // through the same path as a single video.
        videoId = playlistVideos.get(playlistPosition).id;
        onUserAuthReady(playlistAuth);
    }

    private void showLoadError(Exception exception) {
        // The exception is reported first, then the user sees the generic loading error.
        getYouTubeApplication().getCommentRepository().reportError(exception);
        errorPresenter.showError(R.string.error_loading);
    }

    private void onVideoLoaded(final Video loaded) {
        // Only a switch away from an earlier video calls onReset; the first load does not.
        if (video != null) {
            onReset();
        }
        // Clearing the ad makes any pending callback for the previous video's ad fail its ad ==
        // vastAd check and stop.
        ad = null;
        video = loaded;
        videoId = loaded.id;
        onVideoChanged(loaded, loaded.title);
        // The loading state stays on through the ad lookup until the player is prepared.
        director.setLoading(true);
        final GDataService gdata = getYouTubeApplication().getGDataService();
        // The video's ad, if it has one, plays first.
        gdata.loadVastAd(loaded.id, AsyncCallbacks.forActivity(activity, new AsyncCallback() {
            @Override
            public void onSuccess(Object request, Object result) {
                final VastAd vastAd = (VastAd) result;
                // Another video has been loaded since this lookup began, so its result is dropped.
                if (video != loaded) {
                    return;
                }
                // No ad, or an ad without a video, lets the video play at once.
                if (vastAd == null || vastAd.adVideoId == null) {
                    play(loaded);
                    return;
                }
                ad = vastAd;
                // The ad controller is given the ad before its video loads, so the ad's menu items
                // can be set up while it plays.
                adMenuController.setAd(vastAd);
                gdata.loadVideo(vastAd.adVideoId, AsyncCallbacks.forActivity(activity, new AsyncCallback() {
                    @Override
                    public void onSuccess(Object request, Object result) {
                        // ad changes when endAd runs or a new video loads; either case makes this
                        // result stale.
                        if (ad == vastAd) {
                            play((Video) result);
                        }
                    }

                    @Override
                    public void onError(Object request, Exception exception) {
                        // If the ad's video cannot be loaded, the ad is skipped and the page's
                        // video plays.
                        if (ad == vastAd) {
                            endAd();
                        }
                    }
                }));
            }

            @Override
            public void onError(Object request, Exception exception) {
                // A failed ad lookup still plays the video, as long as it is still current.
                if (video == loaded) {
                    play(loaded);
                }
            }
        }));
        // Branding is loaded alongside the ad lookup; a failure delivers null to onBrandingLoaded,
        // so subclasses always get one call per current video.
        gdata.loadBranding(loaded.owner,
                AsyncCallbacks.forActivity(activity, new AsyncCallback() {
                    @Override
                    public void onSuccess(Object request, Object result) {
                        if (video == loaded) {
                            onBrandingLoaded((Branding) result);
                        }
                    }

                    @Override
                    public void onError(Object request, Exception exception) {
                        if (video == loaded) {
                            onBrandingLoaded(null);
                        }
                    }
                }));
    }

    /** A new video is shown: its title goes to the action bar. */
    public void onVideoChanged(Video video, String videoTitle) {
        activity.setTitle(videoTitle);
        playerState.setVideo(video);
        adMenuController.setVideo(video);
    }

    /** The page leaves the previous video. */
    public void onReset() {
    }

    /** The owner's branding arrived, null when there is none. */
    public void onBrandingLoaded(Branding branding) {
    }

    /**
     * A TV screen takes over the playback: the local player pauses. When no screen plays any
     * more, the playback comes back to the local player.
     */
    @Override
    public void onRemoteChanged(RemoteControl target, boolean updateUi) {
        if (target != null) {
            // The |= keeps an earlier true; it records whether the player was playing when a
            // screen took over, so losing the screen resumes it only in that case.
            pausedForRemote |= mediaPlayer != null && mediaPlayer.isPlaying();
            pause();
        } else if (pausedForRemote) {
            pausedForRemote = false;
            resume();
        }
    }

    @Override
    public void onRefresh() {
        // a lookup of a page that was left may still arrive
        if (isAdded()) {
            layOut();
        }
    }

    protected DefaultControllerOverlay createControllerOverlay(boolean fullscreenButton) {
        return new DefaultControllerOverlay(activity, fullscreenButton);
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    /** Pads the page. */
    protected void setMargins(int left, int top, int right, int bottom) {
        getView().setPadding(left, top, right, bottom);
    }

    /** Fullscreen fills the page with the player and hides the lists. */
    protected void setFullscreen(boolean fullscreen) {
        // The flag is stored before layOut runs, since layOut reads it.
        this.fullscreen = fullscreen;
        setControlsVisible(!fullscreen);
        layOut();
    }

    private void play(Video playing) {
        director.setLoading(true);
        // The player and its three listeners are set up once; every later video reuses the same
        // instance.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        // reset puts the player back into the idle state, which setDataSource requires; without it
        // a reused player would refuse the new source.
        mediaPlayer.reset();
        try {
            // The stand-in server serves no media, so the source is the video's own address.
            mediaPlayer.setDataSource(playing.editUri.toString());
            // With no surface yet, surfaceCreated attaches the display once the surface exists.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            // Preparing goes on in the background; onPrepared continues the start.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            showLoadError(e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // The loading state is cleared through the UI thread.
        activity.runOnUiThread(new ClearLoadingRunnable(this));
        // A restored position is sought only once: after a rotation saved at 42000 ms the player
        // jumps there, startMillis goes back to 0, and later videos start from the beginning.
        if (startMillis > 0) {
            player.seekTo(startMillis);
            startMillis = 0;
        }
        RemoteControl screen = remoteControlManager.getCurrentControl();
        // With a screen active the local player is left prepared but not started, and
        // pausedForRemote lets onRemoteChanged(null) start it later.
        if (isResumed() && screen != null) {
            // a screen plays: the page's video goes there, and the player here waits for the phone's route
            pausedForRemote = true;
            // The video is sent only if the screen is not already on it, so playback on the screen
            // is not restarted.
            if (!video.id.equals(screen.getCurrentVideoId())) {
                screen.playVideo(video.id, getFeature());
            }
        } else if (isResumed()) {
            resume();
            findLostScreen();
        }
    }

    /**
     * While no screen plays, the page looks for the TV screen that was lost while it played: found,
     * it plays the page's video there; not found, the page says so.
     */
    private void findLostScreen() {
        // A lost screen is searched for only while no screen is active.
        if (remoteControlManager.getCurrentControl() == null) {
            YouTubeTvScreen lost = remoteSessionManager.takeLostScreen();
            if (lost != null) {
                // RemoteScreenListener receives the outcome of the search for this fragment.
                getYouTubeApplication().getYouTubeTvScreensMonitor().findScreen(lost, new RemoteScreenListener(this));
            }
        }
    }

    /** The ad is over: the menu shows the video's items again and the video plays. */
    private void endAd() {
        ad = null;
        adMenuController.clearAd();
        // The menu is pointed back at the video before it plays.
        adMenuController.setVideo(video);
        play(video);
    }

    /** After the ad the video plays; after the video the next one of the playlist follows. */
    @Override
    public void onCompletion(MediaPlayer player) {
        // The controls show stopped before the next item starts.
        director.setPlaying(false);
        // An ad's end always plays the page's video and never advances the queue.
        if (ad != null) {
            endAd();
            return;
        }
        // Moves on only while another entry exists: at position 2 of 3 videos, 3 < 3 fails and
        // playback stops; an empty queue never advances.
        if (playlistPosition + 1 < playlistVideos.size()) {
            playlistPosition++;
            playPlaylistVideo();
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Every player error shows the same playing error, whatever what and extra hold.
        errorPresenter.showError(R.string.error_playing);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion, which could start the next video.
        return true;
    }

    private void pause() {
        // Does nothing when there is no player or it is already paused, so the ad controller hears
        // only real pauses.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            director.setPlaying(false);
            adMenuController.onPaused();
        }
    }

    private void resume() {
        // Every caller reaches this only after a player exists: onPlayPause checks for one,
        // pausedForRemote is set only with a player, and onPrepared has one.
        mediaPlayer.start();
        director.setPlaying(true);
        adMenuController.onResumed();
    }

    @Override
    public void onPlayPause() {
        // Taps before a video has loaded are ignored.
        if (mediaPlayer == null || video == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    @Override
    public void onToggleFullscreen() {
        setFullscreen(!fullscreen);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.watch_menu, menu);
        // The same menu goes to the menu helper and, wrapped in CompatMenu, to the ad controller,
        // which looks up the watch menu's items there by id.
        menuHelper.setMenu(menu);
        adMenuController.bindMenu(new CompatMenu(menu));
    }

    /**
     * Learn more opens the ad's page, go to advert watches the advertiser's video, add to chooses a
     * playlist for the video, share sends the video's address.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The ad items act only while an ad is set; otherwise, like any unknown id, they fall
        // through to super.
        if (id == R.id.menu_learn_more && ad != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, ad.clickthroughUri));
        } else if (id == R.id.menu_goto_advert && ad != null) {
            activity.getNavigation().watchVideo(ad.adVideoId, false, VideoStats2Client.Feature.RELATED);
        } else if ((id == R.id.menu_add_to || id == R.id.menu_add_to_overflow) && video != null) {
            new PlaylistChooserDialog(activity).show(video);
        } else if ((id == R.id.menu_share || id == R.id.menu_share_overflow) && video != null) {
            // A plain-text share: the title goes as the subject, the video's editUri as the text,
            // and the chooser takes the tapped item's title.
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, video.title)
                    .putExtra(Intent.EXTRA_TEXT, video.editUri.toString());
            startActivity(Intent.createChooser(share, item.getTitle()));
        } else {
            // Unhandled items return whatever the base class decides.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** While shown, the page hears which screen plays, and a screen picked plays its video. */
    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so headphone unplugging is heard only while
        // the page is shown.
        noisyReceiver.registerNoisyReceiver();
        RemoteRouteProvider remote = getYouTubeApplication().getRemoteRouteProvider();
        remote.addListener(this);
        // The page answers the route provider's questions about the video and its position while
        // shown; onPause clears this again.
        remote.setPlaybackInfoProvider(this);
        // Only once a video has loaded; before that, onPrepared runs the search itself.
        if (video != null) {
            findLostScreen();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each registration from onResume is undone here, in step with it.
        noisyReceiver.unregisterNoisyReceiver();
        RemoteRouteProvider remote = getYouTubeApplication().getRemoteRouteProvider();
        remote.removeListener(this);
        remote.clearPlaybackInfoProvider(this);
        // Leaving the page pauses local playback, without setting pausedForRemote, so a later loss
        // of a screen does not resume it.
        pause();
    }

    /** The video shown, null while it loads. */
    @Override
    public Video getVideo() {
        return video;
    }

    /** Where the video plays, in milliseconds. */
    @Override
    public int getPosition() {
        // Before a player and video exist it reports the pending startMillis, so a restored
        // position is still reported before the seek happens.
        return mediaPlayer != null && video != null ? mediaPlayer.getCurrentPosition() : startMillis;
    }

    @Override
    public SubtitleTrack getSubtitleTrack() {
        return null;
    }

    /** Where the video was chosen, as the navigation named it. */
    @Override
    public VideoStats2Client.Feature getFeature() {
        String feature = getArguments().getString(Navigation.EXTRA_FEATURE);
        // An absent extra gives null; a name that is not a Feature constant makes valueOf throw
        // IllegalArgumentException.
        return feature == null ? null : VideoStats2Client.Feature.valueOf(feature);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is always saved, even while the video is still loading.
        outState.putString(STATE_VIDEO_ID, videoId);
        // The position is saved only with a player and a loaded video; otherwise the key is absent
        // and the restore reads 0.
        if (mediaPlayer != null && video != null) {
            outState.putInt(STATE_POSITION, mediaPlayer.getCurrentPosition());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Nulled after release, so nothing uses the released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If a player already exists it draws here at once; otherwise play attaches this holder
        // later.
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            // The display is detached so the player no longer draws into a surface that is gone.
            mediaPlayer.setDisplay(null);
        }
    }
}
