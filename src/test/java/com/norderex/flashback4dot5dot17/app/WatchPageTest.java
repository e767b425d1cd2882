package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.model.Event;
import com.norderex.flashback4dot5dot17.stubserver.GDataStubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The watch page, reached from the home feed in the running app. */
@RunWith(RobolectricTestRunner.class)
public class WatchPageTest {
    private GDataStubServer server;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = GDataStubServer.start(0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app signed in as alice and taps the first video of the home feed. */
    static ActivityController<GuideActivity> watchFromHomeFeed(GDataStubServer server) throws Exception {
        AppStart.start(server, "alice");
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity activity = controller.get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.highlights)).getChildAt(0);
        AppStart.waitFor(() -> list.getAdapter().getCount() > 1 && list.getAdapter().getItem(0) != null);
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        controller.newIntent(next);
        return controller;
    }

    static String text(GuideActivity activity, int id) {
        return ((TextView) activity.findViewById(R.id.watch_info_panel).findViewById(id)).getText().toString();
    }

    @Test
    public void homeFeedTapOpensTheWatchPageThatShowsTheVideoAndPlaysIt() throws Exception {
        AppStart.start(server, "alice");
        ActivityController<GuideActivity> controller = watchFromHomeFeed(server);
        GuideActivity activity = controller.get();
        AppStart.waitFor(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);

        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        String title = text(activity, R.id.title);
        assertTrue(title.length() > 0);
        assertEquals(title, activity.getTitle().toString());
        assertTrue(text(activity, R.id.channel_title).length() > 0);
        assertTrue(text(activity, R.id.num_views).contains("views"));
    }
}
