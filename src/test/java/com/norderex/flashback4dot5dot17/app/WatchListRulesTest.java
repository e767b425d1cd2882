/*
 * Checks two watch-list rules against the stub server that the rule starts. First, a removal that
 * the server refuses leaves the list unchanged and starts no prefetch service. Second, a prefetch
 * renderer shows the prefetched badge only for rows below its row limit, and only when its second
 * argument is true. The first test reuses the list and menu helpers of WatchListsTest. It also
 * drains the service start queued by the loaded page, so the later null check sees only what the
 * removal starts.
 */
package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.adapter.ItemBinder;
import com.norderex.flashback4dot5dot17.app.adapter.PrefetchRenderer;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.core.model.Video;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the watch lists rest on: a refused removal, and which rows show the prefetched badge. */
@RunWith(RobolectricTestRunner.class)
public class WatchListRulesTest {
    /**
     * Builds the stub server and app for each test; both tests read its app and server fields.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    @Test
    public void aRemovalThatTheServerRefusesKeepsTheRowAndSchedulesNoPrefetch() throws Exception {
        YouTubeApplication app = stub.app;
        ListView list = WatchListsTest.list(AppStart.openFromGuide(R.string.channel_watch_later), R.id.watch_later);
        AppStart.waitFor(() -> WatchListsTest.rows(list) == 2 && list.getChildCount() > 1);
        // Takes the prefetch service start that the loaded page queued, so the final assertNull
        // sees only a start caused by the removal.
        shadowOf(app).getNextStartedService();
        // the entry is gone at the server already, so its removal answers 404
        HttpURLConnection delete = (HttpURLConnection) new URL(stub.server.getBaseUrl() + "/users/alice/watch_later/w1").openConnection();
        delete.setRequestMethod("DELETE");
        delete.setRequestProperty("Authorization", "Bearer token-alice");
        // Deleting the entry directly at the server first makes the app's later removal of the
        // same entry fail at the server.
        assertEquals(200, delete.getResponseCode());

        // Chooses the first menu item of the first row, the removal that the server now refuses.
        WatchListsTest.chooseFirstMenuItem(list, 0);
        // A refusal gives no signal to wait for, so the test waits a fixed 1.5 seconds of wall
        // time before checking that both rows remain.
        long answered = System.currentTimeMillis() + 1500;
        AppStart.waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(2, WatchListsTest.rows(list));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void onlyTheFirstRowsOfABadgeScreenShowTheirPrefetch() throws Exception {
        // A cache in a fresh temporary directory, with v1 marked prefetched, so the badge's
        // visibility depends only on the renderer's arguments and the row position.
        PrefetchCache cache = new PrefetchCache(Files.createTempDirectory("prefetch").toFile());
        cache.setPrefetched("v1", true);
        Video video = new Video();
        video.id = "v1";
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.playlist_video_item, null);
        // With the second argument true and a limit of 2, position 1 shows the badge and position
        // 2 hides it, so position 2 is already past the limit.
        ItemBinder firstTwoRows = new PrefetchRenderer(cache, true, 2, false).createViewHolder(row, null);
        assertEquals(View.VISIBLE, firstTwoRows.bindView(1, video).getVisibility());
        assertEquals(View.GONE, firstTwoRows.bindView(2, video).getVisibility());
        // With the second argument false the badge stays hidden even at position 0, for a video
        // that is prefetched.
        ItemBinder smallScreen = new PrefetchRenderer(cache, false, 2, false).createViewHolder(row, null);
        assertEquals(View.GONE, smallScreen.bindView(0, video).getVisibility());
    }
}
