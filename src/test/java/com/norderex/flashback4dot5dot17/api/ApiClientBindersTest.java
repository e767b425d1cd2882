/*
 * Robolectric tests that drive the API service through its binders as a client app would, against
 * a stub GData server that the rule starts for each test. They check that a cued video sends its
 * thumbnail and one caption window to client stubs without playing, that prepare after stop loads
 * the video again without playing, and that destroying the service takes its media player to END.
 * The shared state is the list of ShadowMediaPlayers, filled by a create listener.
 */
package com.norderex.flashback4dot5dot17.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.notNull;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.withSettings;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.norderex.flashback4dot5dot17.api.jar.client.SubtitlesOverlayClientStub;
import com.norderex.flashback4dot5dot17.api.jar.client.ThumbnailOverlayClientStub;
import com.norderex.flashback4dot5dot17.api.service.ApiService;
import com.norderex.flashback4dot5dot17.api.service.commands.ApiPlayerFactoryServiceStub;
import com.norderex.flashback4dot5dot17.api.service.commands.ApiPlayerService;
import com.norderex.flashback4dot5dot17.api.testapk.ApiApplication;
import com.norderex.flashback4dot5dot17.player.internal.EmbeddedPlayer;
import com.norderex.flashback4dot5dot17.player.internal.PlayerLifecycleListener;
import com.norderex.flashback4dot5dot17.player.internal.PlayerStateChangeListener;
import com.norderex.flashback4dot5dot17.player.internal.PlayerView2;
import com.norderex.flashback4dot5dot17.player.internal.PlayerViewListener;
import com.norderex.flashback4dot5dot17.player.internal.util.PlayerFactory;
import com.norderex.flashback4dot5dot17.app.StubServerRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The service drives the client's binders, prepare loads, and a destroy releases. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApiApplication.class)
public class ApiClientBindersTest {
    private Application app;
    /**
     * Synchronized because the create listener and the test thread may touch it from different
     * threads; index 0 is the first player created.
     */
    private final List<ShadowMediaPlayer> mediaPlayers = Collections.synchronizedList(new ArrayList<>());

    @Rule
    public final StubServerRule stub = ApiDevice.serverRule();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registered for each test, so the list fills in creation order during that test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayers.add(shadow));
    }

    /** A client binder whose calls Mockito records; its constructor attaches it as a local binder. */
    private static <T> T client(Class<T> stub) {
        // useConstructor runs the stub's constructor, and CALLS_REAL_METHODS keeps its real
        // onTransact, so incoming transactions are unmarshalled and reach the recorded methods.
        return mock(stub, withSettings().useConstructor().defaultAnswer(CALLS_REAL_METHODS));
    }

    @Test
    public void aCuedVideosThumbnailAndCaptionsReachTheClient() throws Exception {
        ThumbnailOverlayClientStub thumbnail = client(ThumbnailOverlayClientStub.class);
        SubtitlesOverlayClientStub subtitles = client(SubtitlesOverlayClientStub.class);
        // Only the last three arguments matter here: the subtitles and thumbnail clients and
        // false; every other slot is null.
        ApiPlayerService player = ApiPlayerFactoryServiceStub.asInterface(ApiDevice.bindStart(app)).createPlayer(
                null, null, null, null, null, null, null, null, null, null, subtitles, thumbnail, false);
        // Cued at 1.5 s, inside v1's first caption (1 s to 4 s); nothing plays.
        player.openStreamAsync("v1", 1500);

        // timeout polls for up to 5000 ms, since the service loads and answers asynchronously.
        verify(thumbnail, timeout(5000)).setThumbnail(notNull(Bitmap.class));
        verify(thumbnail, timeout(5000)).show();
        // Exactly one window whose lines are exactly that sentence; a second window or an extra
        // line fails the match.
        verify(subtitles, timeout(5000)).setItems(argThat(windows -> windows.size() == 1
                && windows.get(0).lines.equals(Arrays.asList("Good morning from the park."))));
        assertFalse(player.isPlaying());
    }

    @Test
    public void prepareLoadsTheVideoAgainWithoutPlayingIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerView2 view = PlayerFactory.getInstance().createPlayerView(activity, "host", mock(PlayerViewListener.class),
                mock(PlayerLifecycleListener.class));
        view.onAttached();
        // Runs queued main-looper work so the connection callbacks arrive and the view holds a
        // binder before createPlayerInitializer asks for it.
        shadowOf(Looper.getMainLooper()).idle();
        EmbeddedPlayer embedded = PlayerFactory.getInstance().createPlayerInitializer(activity, view, false);
        PlayerStateChangeListener state = mock(PlayerStateChangeListener.class);
        // Registered before loadVideo so no state change is missed.
        embedded.setEventListener(state);
        embedded.loadVideo("v2", 0);
        // Waits until playback has really started, so stop and prepare act on a playing video.
        verify(state, timeout(5000)).onPlaying();
        embedded.stop();
        embedded.prepare();

        // Two onVideoChanged calls, one from loadVideo and one from prepare, show that prepare
        // loaded v2 again.
        verify(state, timeout(5000).times(2)).onVideoChanged("v2");
        assertFalse(embedded.isPlaying());
        // Still one onPlaying, so prepare did not start playback.
        verify(state, times(1)).onPlaying();
        assertEquals(ShadowMediaPlayer.State.PREPARED, mediaPlayers.get(0).getState());
    }

    @Test
    public void destroyingTheServiceReleasesItsPlayers() throws Exception {
        ServiceController<ApiService> service = Robolectric.buildService(ApiService.class).create();
        // Calls onBind directly instead of binding, so the test keeps the controller it needs to
        // destroy the service.
        ApiPlayerService player = ApiPlayerFactoryServiceStub.asInterface(
                service.get().onBind(new Intent(ApiDevice.START))).createPlayer(
                null, null, null, null, null, null, null, null, null, null, null, null, false);
        player.openStream("v1", 0);
        // Polls up to 200 × 25 ms = 5 s for playback; on timeout the loop simply ends and the
        // final assertion reports the failure.
        for (int i = 0; i < 200 && !player.isPlaying(); i++) {
            Thread.sleep(25);
        }
        service.destroy();
        for (int i = 0; i < 200 && mediaPlayers.get(0).getState() != ShadowMediaPlayer.State.END; i++) {
            Thread.sleep(25);
        }
        assertEquals(ShadowMediaPlayer.State.END, mediaPlayers.get(0).getState());
    }
}
