/*
 * Reaches the watch page by tapping home feed rows in a launched GuideActivity and reads the
 * page's watch list to check comments and music sections. Each tap only records a started
 * activity, so followTap hands it back to the same activity and waits until the newest player
 * plays the video's server URL. The list's rows are rebuilt from its adapter on every read, from
 * the portrait or the landscape list, whichever is visible. serverComments reads the server's
 * comments anew through the app's client, to check what was really posted.
 */
package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.model.Comment;
import com.norderex.flashback4dot5dot17.core.model.Event;
import com.norderex.flashback4dot5dot17.core.model.Page;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.stubserver.GDataStubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Comments and music on the watch page, reached by taps from the launcher with the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class WatchCommentsMusicTest {
    /**
     * Filled by launchRecordingPlayers with the shadows of created players; the last one is what
     * playing checks.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<GuideActivity> controller;

    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    @Before
    public void setUp() throws Exception {
        controller = AppStart.launchRecordingPlayers(players);
    }

    /** Taps the home feed's row of the video, then waits until the watch page plays it. */
    private void watchFromHomeFeed(String videoId) throws Exception {
        ListView home = (ListView) ((ViewGroup) controller.get().findViewById(R.id.highlights)).getChildAt(0);
        // Waits until the home feed holds more than one row and a first item.
        AppStart.waitFor(() -> home.getAdapter().getCount() > 1 && home.getAdapter().getItem(0) != null);
        for (int i = 0; i < home.getAdapter().getCount(); i++) {
            Object item = home.getAdapter().getItem(i);
            // Only an Event whose target is the video id matches; the first match is tapped
            // through its row's first child, and with no match followTap's check fails.
            if (item instanceof Event && videoId.equals(((Event) item).target)) {
                ((ViewGroup) home.getAdapter().getView(i, null, home)).getChildAt(0).performClick();
                break;
            }
        }
        followTap(videoId);
    }

    /** The tap's intent reaches the running activity; waits until the video plays. */
    private void followTap(String videoId) throws Exception {
        // The tap only recorded a started activity; it is handed back to the running activity as a
        // new intent.
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        // A video plays from the server's videos path, e.g. v6 from the base URL plus
        // "/videos/v6".
        String source = stub.server.getBaseUrl() + "/videos/" + videoId;
        AppStart.waitFor(() -> playing(source));
        assertTrue(videoId + " plays", playing(source));
    }

    private boolean playing(String source) {
        // Only the most recently created player counts, so an older one still started does not
        // satisfy the check.
        ShadowMediaPlayer player = players.isEmpty() ? null : players.get(players.size() - 1);
        return player != null && player.getState() == ShadowMediaPlayer.State.STARTED
                && player.getDataSource().equals(DataSource.toDataSource(source));
    }

    /** The rows of the watch list that the page shows. */
    private List<View> rows() {
        ListView list = (ListView) controller.get().findViewById(R.id.portrait_watch_list);
        // After a turn to landscape the portrait list is hidden and the side list is read instead.
        if (list.getVisibility() != View.VISIBLE) {
            list = (ListView) controller.get().findViewById(R.id.landscape_watch_list);
        }
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each call builds new row views from the adapter, so they show its current data.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The texts of the rows' views with the id, in list order. */
    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows()) {
            if (row.findViewById(id) != null) {
                texts.add(((TextView) row.findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    private List<String> titles() {
        return texts(R.id.title);
    }

    private List<String> comments() {
        return texts(R.id.comment);
    }

    /** The row after the given heading. */
    private View rowAfter(String heading) {
        List<View> rows = rows();
        // Stops one short of the end, so a heading in the last row, having no next row, falls
        // through to the error.
        for (int i = 0; i < rows.size() - 1; i++) {
            if (AppStart.text(rows.get(i)).equals(heading)) {
                return rows.get(i + 1);
            }
        }
        throw new AssertionError("no row " + heading);
    }

    /** The view of the last row that holds the id: the comments panel is the page's last. */
    private View lastView(int id) {
        View found = null;
        for (View row : rows()) {
            if (row.findViewById(id) != null) {
                // Later matches overwrite earlier ones, so the last row with the id wins.
                found = row.findViewById(id);
            }
        }
        return found;
    }

    private void loadMoreComments() throws Exception {
        int before = comments().size();
        lastView(R.id.status_button).performClick();
        // Done when the comments grew, or when the status message shows, as it does after a failed
        // page.
        AppStart.waitFor(() -> comments().size() > before || lastView(R.id.status_message).getVisibility() == View.VISIBLE);
    }

    /** Opens the compose row from the comments panel, writes the text and posts it. */
    private void post(String content) throws Exception {
        // Every lastView call rebuilds the rows, so the compose fields are looked up again after
        // the panel has opened.
        lastView(R.id.add_comment_edit_text).performClick();
        ((EditText) lastView(R.id.compose_comment_text)).setText(content);
        lastView(R.id.compose_comment_post).performClick();
    }

    /** The server's comments of the video, read anew through the app's client. */
    private List<String> serverComments(String videoId) throws Exception {
        Video video = (Video) AppStart.read(callback -> stub.app.getGDataService().loadVideo(videoId, callback));
        // One request for up to 50 comments, using the commentsUri of the video loaded above.
        Page page = (Page) AppStart.read(callback -> stub.app.getGDataService().getCommentsSource().load(
                stub.app.getGDataService().getRequestFactory().createCommentsRequest(video.commentsUri, 50), callback));
        List<String> comments = new ArrayList<>();
        for (Object comment : page.entries) {
            comments.add(((Comment) comment).content);
        }
        return comments;
    }

    @Test
    public void commentsLoadPageAndPost() throws Exception {
        watchFromHomeFeed("v6");
        AppStart.waitFor(() -> comments().size() == 4);
        assertEquals("Thanks all, more soon.", comments().get(0));
        loadMoreComments();
        // The next page adds one comment, which comes last.
        assertEquals(5, comments().size());
        assertEquals("The boats at the end!", comments().get(4));

        post("Sung it all day");
        AppStart.waitFor(() -> comments().size() == 6);
        // A posted comment comes first, both in the panel and on the server.
        assertEquals("Sung it all day", comments().get(0));
        assertEquals("Sung it all day", serverComments("v6").get(0));

        // turned to landscape, the page's side list posts too
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        post("Seen sideways");
        // The rows are now read from the landscape list, and the new comment heads it.
        AppStart.waitFor(() -> "Seen sideways".equals(comments().get(0)));
        assertEquals("Seen sideways", serverComments("v6").get(0));
    }

    @Test
    public void musicVideoShowsItsArtistsTracksAndRelatedArtistsWhoseTapePlays() throws Exception {
        watchFromHomeFeed("v6");
        AppStart.waitFor(() -> titles().contains("Northern Lights"));
        // the artist's other tracks, without the one playing
        assertEquals("Northern Lights", ((TextView) rowAfter("More from Carol").findViewById(R.id.title)).getText().toString());
        assertEquals("Dave & The Tides", AppStart.text(rowAfter("Related artists")));

        ((ViewGroup) rowAfter("Related artists")).getChildAt(0).performClick();
        // the artist tape: Dave & The Tides' tracks first, then the related artists' ones, queued
        followTap("v7");
        // Ending v7's player makes the tape go on to v8, the next queued video.
        players.get(players.size() - 1).invokeCompletionListener();
        String next = stub.server.getBaseUrl() + "/videos/v8";
        AppStart.waitFor(() -> playing(next));
        assertTrue(playing(next));

        // a track plays
        AppStart.waitFor(() -> titles().contains("Low Tide"));
        ((ViewGroup) rowAfter("More from Dave & The Tides")).getChildAt(0).performClick();
        followTap("v7");
    }

    @Test
    public void aVideoThatIsNoMusicTrackShowsNoArtist() throws Exception {
        watchFromHomeFeed("v1");
        // Loaded comments mean the page has filled in; only then are the headings checked.
        AppStart.waitFor(() -> !comments().isEmpty());
        for (View row : rows()) {
            assertFalse(AppStart.text(row).startsWith("More from"));
            assertFalse(AppStart.text(row).equals("Related artists"));
        }
    }

    /** The rules of the comments panel: a failed page gives a retry row that loads it; an empty comment is not sent. */
    @Test
    public void aFailedPageShowsARetryRowAndAnEmptyCommentIsNotSent() throws Exception {
        watchFromHomeFeed("v6");
        AppStart.waitFor(() -> comments().size() == 4 && titles().contains("Northern Lights"));

        // The port is kept so the server can come back at the address the app already uses.
        int port = stub.server.getPort();
        stub.server.stop();
        // With the server down the page fails: an error message and a retry button show, and the
        // count stays at 4.
        loadMoreComments();
        assertEquals(stub.app.getString(R.string.error_loading), ((TextView) lastView(R.id.status_message)).getText().toString());
        assertEquals(stub.app.getString(R.string.retry), ((TextView) lastView(R.id.status_button)).getText().toString());
        assertEquals(4, comments().size());

        // The retry button now loads the page from the restarted server.
        stub.server = GDataStubServer.start(port);
        loadMoreComments();
        assertEquals(5, comments().size());

        // Only spaces, treated as empty: nothing is sent.
        post("   ");
        // No change can be waited on, so the test waits one second of wall-clock time.
        long until = System.currentTimeMillis() + 1000;
        AppStart.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(5, comments().size());
        assertEquals(5, serverComments("v6").size());
    }
}
