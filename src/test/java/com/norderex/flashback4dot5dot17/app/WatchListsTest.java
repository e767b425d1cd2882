/*
 * Drives the watch-later and history lists opened from the guide against the stub server. It
 * checks what a removal does to the list, to the server's count and to the prefetch cache. The
 * static helpers list, rows and chooseFirstMenuItem are shared with WatchListRulesTest.
 * runPrefetchService takes the service start the app queued and runs one start command of
 * PrefetchService by hand, because Robolectric only records started services.
 */
package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchCache;
import com.norderex.flashback4dot5dot17.app.prefetch.PrefetchService;
import com.norderex.flashback4dot5dot17.core.model.Video;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/** Watch later and history, opened from the guide: their lists, a removal, and the prefetch cache. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class WatchListsTest {
    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    static ListView list(GuideActivity activity, int id) {
        // Assumes the container holds the list as its first child; the cast fails if another kind
        // of view comes first.
        return (ListView) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    /** The video rows shown, less the status row. */
    static int rows(ListView list) {
        // For example, an adapter with 3 items is two video rows plus the status row.
        return list.getAdapter().getCount() - 1;
    }

    /** Opens the row's menu and chooses its first item. */
    static void chooseFirstMenuItem(ListView list, int row) {
        // Clicks the row's menu anchor, which must already be a laid-out child; callers first wait
        // for getChildCount to exceed the row index.
        list.getChildAt(row).findViewById(R.id.contextual_menu_anchor).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener with item 0 instead of clicking the shown popup, so the item's
        // position, not its title, picks the action.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
    }

    private void runPrefetchService() throws Exception {
        // Fails if the app queued no service start, and the class check fails if the next queued
        // start belongs to another service.
        Intent started = shadowOf(stub.app).getNextStartedService();
        assertEquals(PrefetchService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, running the prefetch exactly once.
        Robolectric.buildService(PrefetchService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void historyListsTheUsersVideosAndRemovesOne() throws Exception {
        GuideActivity activity = AppStart.openFromGuide(R.string.channel_watch_history);
        assertEquals(stub.app.getString(R.string.channel_watch_history), activity.getTitle());
        ListView list = list(activity, R.id.watch_history);
        // Waits for three video rows and for their views to be laid out, since chooseFirstMenuItem
        // needs the first row as a child view.
        AppStart.waitFor(() -> rows(list) == 3 && list.getChildCount() > 2);
        assertEquals("v3", ((Video) list.getAdapter().getItem(0)).id);

        chooseFirstMenuItem(list, 0);
        // Removing the first row, v3, leaves two rows headed by v5, and the server's own history
        // count must also drop to 2.
        AppStart.waitFor(() -> rows(list) == 2);
        assertEquals(2, rows(list));
        assertEquals("v5", ((Video) list.getAdapter().getItem(0)).id);
        assertEquals(2, AppStart.serverCount(stub.server, "users/default/watch_history", "alice"));
    }

    @Test
    public void watchLaterRowsShowTheirPrefetchAndARemovalDropsItsStream() throws Exception {
        GuideActivity activity = AppStart.openFromGuide(R.string.channel_watch_later);
        ListView list = list(activity, R.id.watch_later);
        AppStart.waitFor(() -> rows(list) == 2 && list.getChildCount() > 1);
        // The badge is hidden before any prefetch has run.
        View badge = list.getChildAt(0).findViewById(R.id.badge_prefetched);
        assertFalse(badge.isShown());

        // the loaded page schedules the prefetch, which fetches both streams from the server
        runPrefetchService();
        PrefetchCache cache = stub.app.getPrefetchCache();
        AppStart.waitFor(() -> cache.isPrefetched("v8"));
        assertTrue(cache.isPrefetched("v4"));
        // Compares the start of the cached file with the stub server's stream body for v4.
        assertTrue(new String(Files.readAllBytes(cache.getFile("v4").toPath()), StandardCharsets.UTF_8).startsWith("v4@medium v4@medium"));
        // The same row's badge becomes shown once the cache holds v4's stream.
        assertTrue(list.getChildAt(0).findViewById(R.id.badge_prefetched).isShown());

        // the removal schedules it again, and the removed video's stream leaves the cache
        chooseFirstMenuItem(list, 0);
        AppStart.waitFor(() -> rows(list) == 1);
        assertEquals("v8", ((Video) list.getAdapter().getItem(0)).id);
        // The removal queued another prefetch run; running it evicts v4's stream and file while
        // v8's stream stays.
        runPrefetchService();
        AppStart.waitFor(() -> !cache.isPrefetched("v4"));
        assertFalse(cache.getFile("v4").exists());
        assertTrue(cache.isPrefetched("v8"));
        assertEquals(1, AppStart.serverCount(stub.server, "users/default/watch_later", "alice"));
    }
}
