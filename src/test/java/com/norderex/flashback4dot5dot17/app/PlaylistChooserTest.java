/*
 * Adds a history video to a playlist through the chooser dialog and checks the stub server's
 * counts. The chooser's five entries are watch later at 0, favorites at 1, new playlist at 2, and
 * alice's playlists from 3 on, so 3 is "Favourite music" (PL1). Helpers reset the Robolectric
 * dialog and toast shadows before each step, so every wait sees only what that step produced. A
 * last test reaches the same chooser from the watch page's menu.
 */
package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.Playlist;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Add to a playlist from a video's menu (a history row's, the watch page's): one of the user's lists, or a new one. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistChooserTest {
    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    /** Opens the chooser from the first history row (video v3) and waits for alice's two playlists. */
    private static ListView openChooser(ListView history) throws Exception {
        // The reset keeps getLatestAlertDialog from returning a chooser left over from an earlier
        // open.
        ShadowAlertDialog.reset();
        history.getChildAt(0).findViewById(R.id.contextual_menu_anchor).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Popup item 1 is taken as add-to-playlist; its listener is called directly instead of
        // clicking the item view.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        // Five entries means both of alice's playlists have loaded, plus the three fixed entries.
        AppStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().getAdapter().getCount() == 5);
        return ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
    }

    private static void click(ListView list, int position) {
        // The toast reset means a later "Added" can only come from this click.
        ShadowToast.reset();
        list.performItemClick(null, position, position);
    }

    /** Waits for the toast that tells the video was added. */
    private static void waitForAdded() throws Exception {
        AppStart.waitFor(() -> "Added".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Names the playlist in the create dialog, marks it public and presses OK. */
    private static void create(ListView chooser, String name) throws Exception {
        // Position 2 is the new-playlist entry, which opens the create dialog.
        click(chooser, 2);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText(name);
        ((CheckBox) form.getChildAt(1)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private JSONArray alicesPlaylists() throws Exception {
        // Reads alice's playlists straight from the stub server with her bearer token, without
        // going through the app.
        HttpURLConnection get = (HttpURLConnection) new URL(stub.server.getBaseUrl() + "/users/default/playlists").openConnection();
        get.setRequestProperty("Authorization", "Bearer token-alice");
        // The response is closed by try-with-resources, and the playlists are the body's entries
        // array.
        try (InputStream in = get.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("entries");
        }
    }

    @Test
    public void addsTheVideoToAChosenPlaylistToWatchLaterAndToFavorites() throws Exception {
        ListView history = WatchListsTest.list(AppStart.openFromGuide(R.string.channel_watch_history), R.id.watch_history);
        // The check needs three rows and at least three laid-out children, so row 0's menu anchor
        // exists.
        AppStart.waitFor(() -> WatchListsTest.rows(history) == 3 && history.getChildCount() > 2);

        ListView chooser = openChooser(history);
        assertEquals("Favourite music", ((Playlist) chooser.getAdapter().getItem(3)).title);
        click(chooser, 3);
        waitForAdded();
        // PL1 holds three videos before the add, so one add brings it to 4.
        assertEquals(4, AppStart.serverCount(stub.server, "playlists/PL1", "alice"));

        click(openChooser(history), 0);
        waitForAdded();
        // Position 0 added the video to watch later, which then holds 3.
        assertEquals(3, AppStart.serverCount(stub.server, "users/default/watch_later", "alice"));

        click(openChooser(history), 1);
        waitForAdded();
        // Position 1 added to favorites, which then holds 1.
        assertEquals(1, AppStart.serverCount(stub.server, "users/default/favorites", "alice"));
    }

    @Test
    public void createsAPublicPlaylistWithTheVideoAndRefusesAnEmptyName() throws Exception {
        ListView history = WatchListsTest.list(AppStart.openFromGuide(R.string.channel_watch_history), R.id.watch_history);
        AppStart.waitFor(() -> WatchListsTest.rows(history) == 3 && history.getChildCount() > 2);

        create(openChooser(history), "   ");
        // The condition holds at once; the count after it shows the blank-name create added
        // nothing, leaving alice's two playlists.
        AppStart.waitFor(() -> true);
        assertEquals(2, alicesPlaylists().length());

        // The name's surrounding spaces are trimmed on create, so " Road trip " is stored as "Road
        // trip", third in the list and holding the one video.
        create(openChooser(history), " Road trip ");
        waitForAdded();
        JSONArray playlists = alicesPlaylists();
        assertEquals(3, playlists.length());
        JSONObject created = playlists.getJSONObject(2);
        assertEquals("Road trip", created.getString("title"));
        assertEquals(1, created.getInt("size"));
    }

    @Test
    public void theWatchPagesAddToItemOpensTheChooser() throws Exception {
        // Every media source reports a 60000 ms duration and no preparation delay, so the watch
        // page's player can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        controller.get().getNavigation().watchVideo("v1", false, VideoStats2Client.Feature.RELATED);
        // watchVideo only starts an intent; feeding it back through newIntent shows the watch page
        // in the same activity.
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        // The title becomes v1's title once its details load, so the menu is used only after that.
        AppStart.waitFor(() -> "Morning walk in the park".contentEquals(controller.get().getTitle()));

        ShadowAlertDialog.reset();
        shadowOf(controller.get()).clickMenuItem(R.id.menu_add_to);
        AppStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView().getAdapter().getCount() == 5);
        // Position 3 is again "Favourite music", so PL1 goes from 3 to 4.
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView(), 3);
        waitForAdded();
        assertEquals(4, AppStart.serverCount(stub.server, "playlists/PL1", "alice"));
        // the page's loads still under way are dropped, rather than reaching the next test
        controller.get().finish();
    }
}
