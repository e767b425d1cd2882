/*
 * Runs the player library as a host app would, under ApiApplication and the API device's stub
 * server rule. A PlayerView2 from PlayerFactory is attached and the main looper idled before its
 * listener hears onReady, and only then is an EmbeddedPlayer created for that view and told to
 * load a video. The tests check playback and fullscreen events, that detaching the view stops
 * playback and ends its MediaPlayer, and that a ServiceThumbnailLoader hands a bitmap for a video
 * id to its client. Each test that makes a loader releases it at the end.
 */
package com.norderex.flashback4dot5dot17.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.notNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;

import com.norderex.flashback4dot5dot17.api.ApiDevice;
import com.norderex.flashback4dot5dot17.api.testapk.ApiApplication;
import com.norderex.flashback4dot5dot17.player.internal.EmbeddedPlayer;
import com.norderex.flashback4dot5dot17.player.internal.OnFullscreenListener;
import com.norderex.flashback4dot5dot17.player.internal.PlayerLifecycleListener;
import com.norderex.flashback4dot5dot17.player.internal.PlayerStateChangeListener;
import com.norderex.flashback4dot5dot17.player.internal.PlayerView2;
import com.norderex.flashback4dot5dot17.player.internal.PlayerViewListener;
import com.norderex.flashback4dot5dot17.player.internal.ServiceThumbnailLoader;
import com.norderex.flashback4dot5dot17.player.internal.ThumbnailLoaderClient;
import com.norderex.flashback4dot5dot17.player.internal.YouTubePlayerImpl;
import com.norderex.flashback4dot5dot17.player.internal.util.PlayerFactory;
import com.norderex.flashback4dot5dot17.app.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A host app embeds the API service's player and loads thumbnails through the library. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApiApplication.class)
public class PlayerLibraryTest {
    private Application app;

    @Rule
    public final StubServerRule stub = ApiDevice.serverRule();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aHostEmbedsAPlayerAndHearsItPlay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerViewListener viewListener = mock(PlayerViewListener.class);
        PlayerFactory factory = PlayerFactory.getInstance();
        PlayerView2 view = factory.createPlayerView(activity, "host", viewListener, mock(PlayerLifecycleListener.class));
        view.onAttached();
        // onReady is only verified after idling, so the view must become ready through work posted
        // to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        verify(viewListener).onReady();

        // The initializer is made for the view that has already reported onReady.
        EmbeddedPlayer embedded = factory.createPlayerInitializer(activity, view, false);
        PlayerStateChangeListener state = mock(PlayerStateChangeListener.class);
        OnFullscreenListener fullscreen = mock(OnFullscreenListener.class);
        embedded.setEventListener(state);
        embedded.setFullscreenListener(fullscreen);
        embedded.loadVideo("v2", 0);
        // Waits up to 5 seconds for onPlaying, as playback may be reported from another thread;
        // isPlaying is only checked after that.
        verify(state, timeout(5000)).onPlaying();
        assertTrue(embedded.isPlaying());

        // A YouTubePlayerImpl over the same view and player forwards setFullscreen; the listener
        // is verified without a timeout, so it must be called before setFullscreen returns.
        new YouTubePlayerImpl(view, embedded).setFullscreen(true);
        verify(fullscreen).onFullscreenChanged(true);
    }

    @Test
    public void aDetachedViewStopsAndReleasesItsPlayerWhileAThumbnailLoaderStaysBound() throws Exception {
        // A one-element array lets the lambda store the player, since a lambda can only capture
        // effectively final locals; it keeps the last MediaPlayer created.
        MediaPlayer[] created = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        // The loader is made before the player and released only after the checks, so it stays
        // open across the detach.
        YouTubeThumbnailLoader loader = new ServiceThumbnailLoader(app, mock(ThumbnailLoaderClient.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerFactory factory = PlayerFactory.getInstance();
        PlayerView2 view = factory.createPlayerView(activity, "host", mock(PlayerViewListener.class),
                mock(PlayerLifecycleListener.class));
        view.onAttached();
        shadowOf(Looper.getMainLooper()).idle();
        EmbeddedPlayer embedded = factory.createPlayerInitializer(activity, view, false);
        PlayerStateChangeListener state = mock(PlayerStateChangeListener.class);
        embedded.setEventListener(state);
        embedded.loadVideo("v2", 0);
        verify(state, timeout(5000)).onPlaying();

        // onDetached must stop playback and release the MediaPlayer before it returns; the shadow
        // reports END for a released player.
        view.onDetached();
        assertFalse(embedded.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(created[0]).getState());
        loader.release();
    }

    @Test
    public void aThumbnailArrivesAtTheClient() throws Exception {
        ThumbnailLoaderClient client = mock(ThumbnailLoaderClient.class);
        YouTubeThumbnailLoader loader = new ServiceThumbnailLoader(app, client);
        // The video is set, then the main looper idled so the loader's posted work can run.
        loader.setVideo("v1");
        shadowOf(Looper.getMainLooper()).idle();
        // The client must get a non-null bitmap for "v1", with both trailing flags false.
        verify(client, timeout(5000)).onThumbnailLoaded(notNull(Bitmap.class), eq("v1"), eq(false), eq(false));
        loader.release();
    }
}
