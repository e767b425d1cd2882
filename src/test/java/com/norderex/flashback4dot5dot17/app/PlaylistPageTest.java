/*
 * Checks the playlist page from two ways in. Opened from bob's channel, it shows the header and
 * videos, and play all or a row tap starts the watch page with the playlist URI and a position.
 * Opened as alice's own from My account, a row's first menu item removes that video on the page
 * and on the server.
 */
package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.core.model.Playlist;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The playlist page, from a channel's playlists and as one's own from My account: header, videos, play all, a removal. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistPageTest {
    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    /**
     * Text of the TextView with that id on the page.
     */
    private static String text(GuideActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started intent and fails unless it opens the watch page; returns its
     * descriptor for further checks.
     */
    private static Bundle watchDescriptor(GuideActivity page) {
        Bundle descriptor = shadowOf(page).getNextStartedActivity().getBundleExtra(Navigation.EXTRA_DESCRIPTOR);
        assertEquals(NavigationDescriptors.WATCH, descriptor.getString(NavigationDescriptors.PAGE));
        return descriptor;
    }

    /** Waits for the playlist page's three parts: the videos, the header and play all. */
    private static void waitForPage(GuideActivity page, int videos) throws Exception {
        ListView list = WatchListsTest.list(page, R.id.playlist);
        // The page is ready when the list has exactly the expected rows, at least as many children
        // as videos, and play all showing; for 2 videos the child count must be above 1.
        AppStart.waitFor(() -> WatchListsTest.rows(list) == videos && list.getChildCount() > videos - 1
                && page.findViewById(R.id.play_all_layout).isShown());
    }

    @Test
    public void aChannelsPlaylistShowsItsHeaderAndVideosAndPlaysAllOrFromAPosition() throws Exception {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity page = controller.get();
        // Opens bob's channel from the guide.
        AppStart.openFromGuide(controller, "bob");
        View content = page.findViewById(R.id.content_frame);
        AppStart.waitFor(() -> ChannelPageTest.findByText(content, "Playlists") != null);
        ChannelPageTest.findByText(content, "Playlists").performClick();
        AppStart.waitFor(() -> ChannelPageTest.findByText(content, "Skate school") != null);
        View playlist = ChannelPageTest.findByText(content, "Skate school");
        // Climbs from the title's view to the first ancestor with a click listener, since the text
        // itself may not take the click.
        while (!playlist.hasOnClickListeners()) {
            playlist = (View) playlist.getParent();
        }
        playlist.performClick();
        // The playlist tap started an intent, which is delivered back to the same activity.
        controller.newIntent(shadowOf(page).getNextStartedActivity());
        // a window over the page pauses it while its videos load, and they still come once it resumes
        controller.pause().resume();
        waitForPage(page, 2);
        assertEquals("Skate school", text(page, R.id.header_title));
        assertEquals("Everything to start skating.", text(page, R.id.playlist_summary));
        // The details line names the owner and the video count, here bob and 2.
        assertEquals("By bob · 2 videos", text(page, R.id.playlist_details));

        String bobsPlaylist = stub.server.getBaseUrl() + "/playlists/PL2";
        page.findViewById(R.id.play_all_layout).performClick();
        Bundle all = watchDescriptor(page);
        // Play all starts at position 0 with the playlist's server URI.
        assertEquals(bobsPlaylist, all.getString(Navigation.EXTRA_PLAYLIST_URI));
        assertEquals(0, all.getInt(Navigation.EXTRA_POSITION));

        ListView list = WatchListsTest.list(page, R.id.playlist);
        ((ViewGroup) list.getChildAt(1)).getChildAt(0).performClick();
        Bundle second = watchDescriptor(page);
        assertEquals(bobsPlaylist, second.getString(Navigation.EXTRA_PLAYLIST_URI));
        // Tapping the second row starts playback of the same playlist at its position, 1.
        assertEquals(1, second.getInt(Navigation.EXTRA_POSITION));
    }

    @Test
    public void myAccountOpensAPlaylistAsOwnWhoseRowMenuRemovesAVideo() throws Exception {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity page = AppStart.openFromGuide(controller, controller.get().getString(R.string.guide_account));
        ListView playlists = (ListView) ((ViewGroup) page.findViewById(R.id.account_playlists)).getChildAt(0);
        AppStart.waitFor(() -> playlists.getAdapter().getCount() > 1);
        // Only Playlist items are compared, so other kinds of rows in the adapter are skipped; the
        // one titled "Favourite music" is clicked.
        for (int i = 0; i < playlists.getAdapter().getCount(); i++) {
            if (playlists.getAdapter().getItem(i) instanceof Playlist
                    && ((Playlist) playlists.getAdapter().getItem(i)).title.equals("Favourite music")) {
                playlists.performItemClick(null, i, i);
            }
        }
        controller.newIntent(shadowOf(page).getNextStartedActivity());
        // PL1 has 3 videos before the removal.
        waitForPage(page, 3);
        ListView list = WatchListsTest.list(page, R.id.playlist);
        // The first menu item of row 0 removes that video from the playlist.
        WatchListsTest.chooseFirstMenuItem(list, 0);
        AppStart.waitFor(() -> WatchListsTest.rows(list) == 2);
        assertEquals(2, WatchListsTest.rows(list));
        assertEquals("By alice · 2 videos", text(page, R.id.playlist_details));
        // After the removal the row count, the details line and the server all show 2, and play
        // all stays shown.
        assertEquals(2, AppStart.serverCount(stub.server, "playlists/PL1", "alice"));
        assertTrue(page.findViewById(R.id.play_all_layout).isShown());
    }
}
