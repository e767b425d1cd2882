package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client.Feature;
import com.norderex.flashback4dot5dot17.stubserver.TvScreenStubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A watch page looks again for the TV screen that was lost while it played (the TV stand-in). */
@RunWith(RobolectricTestRunner.class)
public class TvScreenReconnectTest {
    private static final String TV = "Living room TV";
    private TvScreenStubServer tv;
    private YouTubeApplication app;
    private ActivityController<GuideActivity> controller;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    @Before
    public void setUp() throws Exception {
        app = stub.app;
        tv = TvScreensTest.startTv(app);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        controller = Robolectric.buildActivity(GuideActivity.class).setup();

        // v1 plays on the TV, which goes off: the watch page plays v1 here again
        watch("v1");
        app.getYouTubeTvScreensMonitor().pair(tv.getPairingCode(), () -> { }, error -> { });
        AppStart.waitFor(() -> TvScreensTest.route(app, TV) != null);
        TvScreensTest.select(app, TvScreensTest.route(app, TV));
        AppStart.waitFor(() -> "v1".equals(tv.getVideoId()));
        tv.setOn(false);
        AppStart.waitFor(() -> TvScreensTest.route(app, TV) == null);
    }

    @After
    public void tearDown() {
        TvScreensTest.leaveTv(app, tv);
    }

    /** Opens the video's watch page from the launcher's activity; its player starts here. */
    private ShadowMediaPlayer watch(String videoId) throws Exception {
        int before = players.size();
        controller.get().getNavigation().watchVideo(videoId, false, Feature.RELATED);
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        AppStart.waitFor(() -> players.size() > before
                && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        return players.get(players.size() - 1);
    }

    @Test
    public void theNextWatchPageReconnectsToTheTvOnceItIsOnAndItPlaysThePagesVideo() throws Exception {
        tv.setOn(true);
        ShadowMediaPlayer local = watch("v2");
        AppStart.waitFor(() -> "v2".equals(tv.getVideoId()) && local.getState() == ShadowMediaPlayer.State.PAUSED);
        assertEquals("v2", tv.getVideoId());
        assertEquals("PLAYING", tv.getState());
        assertEquals(ShadowMediaPlayer.State.PAUSED, local.getState());
        assertEquals(TV, app.getRemoteRouteProvider().getCurrentControl().getScreen().getScreenName());
    }

    @Test
    public void aTvStillOffGivesTheDeviceNotFoundErrorAndThePagePlaysHere() throws Exception {
        ShadowMediaPlayer local = watch("v2");
        String error = app.getString(R.string.error_youtube_device_not_found);
        StringBuilder text = new StringBuilder();
        AppStart.waitFor(() -> {
            text.setLength(0);
            AppStart.collectText(controller.get().getWindow().getDecorView(), text);
            return text.toString().contains(error);
        });
        assertTrue(text.toString().contains(error));
        assertNull(app.getRemoteRouteProvider().getCurrentControl());
        assertEquals(ShadowMediaPlayer.State.STARTED, local.getState());
    }
}
