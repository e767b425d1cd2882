/*
 * Searches from the launcher's action bar and checks the results page and each result's menu. The
 * search helper types the query, and the intent it captures starts the results activity. Menu
 * position 1 adds to watch later, 2 shares, and 0 opens the playlist chooser. An empty query
 * starts nothing.
 */
package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SearchView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.Video;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Search from the action bar, the results, and the menu of a result. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    /** Types the query in the launcher's action-bar search and submits it; the intent it starts. */
    private static Intent search(String query) {
        GuideActivity launcher = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // A RoboMenu filled by onCreateOptionsMenu gives the search item a real action view to
        // type into.
        RoboMenu menu = new RoboMenu(launcher);
        launcher.onCreateOptionsMenu(menu);
        assertTrue(shadowOf(launcher).clickMenuItem(R.id.menu_search));
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setQuery(query, true);
        // A submitted query starts an activity; the result is null when none was started.
        return shadowOf(launcher).getNextStartedActivity();
    }

    private static GuideActivity results(String query) {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, search(query)).setup().get();
        // The results title is the search_results_title format filled with the query.
        assertEquals(activity.getString(R.string.search_results_title, query), activity.getTitle());
        return activity;
    }

    @Test
    public void aQueryShowsTheVideosItMatchesAndATapPlaysOne() throws Exception {
        GuideActivity activity = results("relax");
        ListView list = WatchListsTest.list(activity, R.id.results);
        AppStart.waitFor(() -> WatchListsTest.rows(list) > 0 && list.getChildCount() > 1);
        // only the tags of v4 hold the word
        assertEquals(1, WatchListsTest.rows(list));
        assertEquals("v4", ((Video) list.getAdapter().getItem(0)).id);

        // The tap on the first result must start v4's watch page with the SEARCH feature.
        Bundle watch = BrowseFeedsTest.tapFirstCell(activity, R.id.results);
        assertEquals("v4", watch.getString(NavigationDescriptors.ARGUMENT));
        assertEquals(VideoStats2Client.Feature.SEARCH.name(), watch.getString(Navigation.EXTRA_FEATURE));
    }

    /** Opens the first result's menu once signed in. */
    private static ListView openVideoMenu(ListView results) throws Exception {
        // The reset lets the wait below see only the menu dialog opened by this call.
        ShadowAlertDialog.reset();
        WatchListsTest.chooseFirstMenuItem(results, 0);
        AppStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
    }

    @Test
    public void aResultsMenuAddsItsVideoToWatchLaterOrAPlaylistAndSharesIt() throws Exception {
        GuideActivity activity = results("bread");
        ListView list = WatchListsTest.list(activity, R.id.results);
        AppStart.waitFor(() -> WatchListsTest.rows(list) == 1 && list.getChildCount() > 1);
        // The check is relative to the count taken before the add, so it holds whatever watch
        // later held at the start.
        int before = AppStart.serverCount(stub.server, "users/default/watch_later", "alice");

        openVideoMenu(list).performItemClick(null, 1, 1);
        AppStart.waitFor(() -> "Added".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, AppStart.serverCount(stub.server, "users/default/watch_later", "alice"));

        openVideoMenu(list).performItemClick(null, 2, 2);
        // The share goes through a chooser intent whose EXTRA_INTENT is an ACTION_SEND carrying
        // v2's watch link, v2 being the only "bread" result.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.uri_watch, "v2"), share.getStringExtra(Intent.EXTRA_TEXT));

        ListView menu = openVideoMenu(list);
        // A second reset after the menu opens, so the wait that follows sees only the chooser
        // opened by entry 0.
        ShadowAlertDialog.reset();
        menu.performItemClick(null, 0, 0);
        // the playlist chooser: alice's playlists, watch later, favorites and a new one
        AppStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().getAdapter().getCount() == 5);
        assertEquals(activity.getString(R.string.add_to_playlist),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void anEmptyQuerySearchesNothing() {
        // Submitting an empty query must start no activity.
        assertNull(search(""));
    }
}
