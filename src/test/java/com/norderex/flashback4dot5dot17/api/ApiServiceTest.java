/*
 * Tests the player service reached through ApiDevice.bindStart under Robolectric. setUp binds,
 * wraps the binder as a factory and starts recording every shadow MediaPlayer created, and each
 * test then makes its own player from that factory. The playing helper opens a stream and polls
 * until the service reports playback, so tests that need a running player must go through it.
 * Client adapters in the UI test post their calls to the main looper, so those calls can only be
 * verified after that looper is idled.
 */
package com.norderex.flashback4dot5dot17.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.norderex.flashback4dot5dot17.api.jar.PlaybackEventTarget;
import com.norderex.flashback4dot5dot17.api.jar.client.OverlayClientAdapter;
import com.norderex.flashback4dot5dot17.api.jar.client.PlayerClientAdapter;
import com.norderex.flashback4dot5dot17.api.jar.client.ServiceClientAdapter;
import com.norderex.flashback4dot5dot17.api.service.commands.ApiPlayerFactoryService;
import com.norderex.flashback4dot5dot17.api.service.commands.ApiPlayerFactoryServiceStub;
import com.norderex.flashback4dot5dot17.api.service.commands.ApiPlayerService;
import com.norderex.flashback4dot5dot17.api.testapk.ApiApplication;
import com.norderex.flashback4dot5dot17.core.player.PlayerTarget;
import com.norderex.flashback4dot5dot17.core.player.overlay.OverlayListener;
import com.norderex.flashback4dot5dot17.core.player.overlay.OverlayTarget;
import com.norderex.flashback4dot5dot17.app.StubServerRule;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/** The player API service program: a client binds START, gets a player and drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApiApplication.class)
public class ApiServiceTest {
    private ApiPlayerFactoryService factory;
    /**
     * Filled by the create listener set in setUp, in creation order; tests read index 0 as the
     * first MediaPlayer made after binding.
     */
    private final List<ShadowMediaPlayer> mediaPlayers = new ArrayList<>();

    @Rule
    public final StubServerRule stub = ApiDevice.serverRule();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before binding so that any MediaPlayer the service creates, even during binding, is
        // recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayers.add(shadow));
        factory = ApiPlayerFactoryServiceStub.asInterface(ApiDevice.bindStart(app));
    }

    /**
     * isPlaying may still be false right after openStream returns, so this polls up to 200 times
     * at 25 ms, about five seconds, and fails the test through the assert if playback never
     * starts.
     */
    private ApiPlayerService playing(ApiPlayerService player) throws Exception {
        player.openStream("v1", 0);
        for (int i = 0; i < 200 && !player.isPlaying(); i++) {
            Thread.sleep(25);
        }
        assertTrue(player.isPlaying());
        return player;
    }

    private ApiPlayerService createPlayer() throws Exception {
        // Every client binder and argument is null and the final flag false, which gives a player
        // with no client UI at all.
        return factory.createPlayer(null, null, null, null, null, null, null, null, null, null, null, null, false);
    }

    @Test
    public void bindingStartGivesAFactoryThatCreatesPlayers() throws Exception {
        ApiPlayerService player = createPlayer();
        // The descriptor shows the returned binder is the player interface and not the factory
        // that made it.
        assertEquals("com.norderex.flashback4dot5dot17.api.service.jar.IApiPlayerService",
                player.asBinder().getInterfaceDescriptor());
        assertFalse(player.isPlaying());
    }

    @Test
    public void pauseAndResumeReachThePlayer() throws Exception {
        ApiPlayerService player = playing(createPlayer());
        player.pause();
        assertFalse(player.isPlaying());
        // The pause must reach the recorded MediaPlayer itself, not only the flag the service
        // answers isPlaying from.
        assertEquals(ShadowMediaPlayer.State.PAUSED, mediaPlayers.get(0).getState());
        player.resume();
        assertTrue(player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, mediaPlayers.get(0).getState());
    }

    @Test
    public void isPlayingAnswersFromThePlayer() throws Exception {
        ApiPlayerService player = playing(createPlayer());
        // The minute of media runs out on the device's clock; no client call stops it.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        // Polls for the same five seconds as playing, until the service notices the completion and
        // stops reporting playback.
        for (int i = 0; i < 200 && player.isPlaying(); i++) {
            Thread.sleep(25);
        }
        assertFalse(player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, mediaPlayers.get(0).getState());
    }

    @Test
    public void theServiceDrivesTheClientsUi() throws Exception {
        // The adapters post client calls through this handler, so nothing reaches the mocks until
        // the main looper is idled.
        Handler ui = new Handler(Looper.getMainLooper());
        PlayerTarget controls = mock(PlayerTarget.class);
        PlaybackEventTarget surface = mock(PlaybackEventTarget.class);
        OverlayTarget live = mock(OverlayTarget.class);
        ApiPlayerService player = playing(factory.createPlayer(null, new PlayerClientAdapter(controls, ui), null, null,
                new ServiceClientAdapter(surface, ui), null, null, null, null, new OverlayClientAdapter(live, ui), null,
                null, false));
        shadowOf(Looper.getMainLooper()).idle();
        verify(surface).start();
        verify(controls).setControlsVisible(false);
        // The captured listener is the service's end of the overlay, and calling it below acts as
        // the client's stop button would.
        ArgumentCaptor<OverlayListener> listener = ArgumentCaptor.forClass(OverlayListener.class);
        verify(live).setListener(listener.capture());
        verify(live).updatePosition(0, true, false);

        // The overlay's stop crosses back to the service and stops the player.
        listener.getValue().stop();
        // isPlaying is already false when stop returns, while the surface and overlay calls still
        // wait on the main looper until the idle below.
        assertFalse(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        verify(surface).hide();
        verify(live).stop();
    }
}
