/*
 * Drives the watch page through the running GuideActivity against the stub server. It covers
 * playback, the info panel, likes, subscriptions, ad menu items, related-video paging, headphone
 * unplugging, rotation and playlists. setUp launches the activity with a recorder that collects
 * every ShadowMediaPlayer the app creates, and player() always means the newest one. A test either
 * taps the home feed or calls the navigation directly; the started intent is then handed back to
 * the same controller with newIntent, and the test waits until the newest player reaches STARTED.
 * Results are checked on screen and by reading the server again through the app's GData service.
 */
package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.core.async.Optional;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.Event;
import com.norderex.flashback4dot5dot17.core.model.Playlist;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.Video;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The watch page, reached by taps in the running app, with the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class WatchPageTest {
    /**
     * Filled by AppStart.launchRecordingPlayers as the app creates players; player() reads the
     * last entry, so after an ad completes it is the video's new player that is checked.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * The same controller receives every new intent and configuration change, so controller.get()
     * gives the current activity.
     */
    private ActivityController<GuideActivity> controller;
    /** The video that the home feed's tap opened. */
    private String videoId;

    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    @Before
    public void setUp() throws Exception {
        controller = AppStart.launchRecordingPlayers(players);
    }

    private ShadowMediaPlayer player() {
        // Throws if no player exists yet; waitUntilPlaying checks isEmpty before calling this.
        return players.get(players.size() - 1);
    }

    private boolean playing(String videoId) {
        // A player counts as playing a video when its data source is the stub server's /videos/
        // URL for that id.
        return player().getDataSource().equals(DataSource.toDataSource(stub.server.getBaseUrl() + "/videos/" + videoId));
    }

    private void waitUntilPlaying() throws Exception {
        // Waits for a player to exist and be STARTED; the assert makes the test fail here if the
        // wait ended without a start.
        AppStart.waitFor(() -> !players.isEmpty() && player().getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
    }

    /** Taps the first video of the home feed; the intent it starts reaches the running activity. */
    private GuideActivity watchFromHomeFeed() throws Exception {
        GuideActivity activity = controller.get();
        // The home feed's ListView is the first child of the highlights container.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.highlights)).getChildAt(0);
        // Waits until there is more than one adapter item and the first item is loaded, so its
        // event can be read.
        AppStart.waitFor(() -> list.getAdapter().getCount() > 1 && list.getAdapter().getItem(0) != null);
        // The event's target is the video id that the tap opens and that later server reads and
        // playing() compare against.
        videoId = ((Event) list.getAdapter().getItem(0)).target;
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        return deliverNextIntent();
    }

    private GuideActivity deliverNextIntent() throws Exception {
        // The tap only records the started activity; newIntent delivers it to the existing
        // activity instead of creating a second one.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        controller.newIntent(next);
        waitUntilPlaying();
        return controller.get();
    }

    private static String text(GuideActivity activity, int id) {
        // Looks the view up inside the info panel only, so an id that also appears elsewhere in
        // the layout is not picked.
        return ((TextView) activity.findViewById(R.id.watch_info_panel).findViewById(id)).getText().toString();
    }

    private static UserAuth alice() {
        // Credentials for reading subscriptions directly at the server; they use the same user and
        // bearer token that the other tests send to the stub server.
        UserAuth auth = new UserAuth();
        auth.username = "alice";
        auth.authToken = "token-alice";
        return auth;
    }

    @Test
    public void homeFeedTapOpensTheWatchPageThatShowsTheVideoAndPlaysIt() throws Exception {
        GuideActivity activity = watchFromHomeFeed();
        assertTrue(playing(videoId));
        String title = text(activity, R.id.title);
        assertTrue(title.length() > 0);
        // The activity title is set to the video's title.
        assertEquals(title, activity.getTitle().toString());
        assertTrue(text(activity, R.id.channel_title).length() > 0);
        assertTrue(text(activity, R.id.num_views).contains("views"));

        activity.findViewById(R.id.watch_info_panel).findViewById(R.id.to_channel).performClick();
        Bundle channel = shadowOf(activity).getNextStartedActivity().getBundleExtra(Navigation.EXTRA_DESCRIPTOR);
        assertEquals(NavigationDescriptors.CHANNEL, channel.getString(NavigationDescriptors.PAGE));
        // The channel link's argument must equal the owner read afresh from the server for the
        // same video.
        Video video = (Video) AppStart.read(callback -> stub.app.getGDataService().loadVideo(videoId, callback));
        assertEquals(video.owner, channel.getString(NavigationDescriptors.ARGUMENT));
    }

    @Test
    public void aLikeShowsOnThePageAndInTheNextRead() throws Exception {
        GuideActivity activity = watchFromHomeFeed();
        // The count read before the tap fixes the expected values: for example, 5 likes must show
        // as text starting "6 likes" and read back as 6.
        Video before = (Video) AppStart.read(callback -> stub.app.getGDataService().loadVideo(videoId, callback));
        View like = activity.findViewById(R.id.watch_info_panel).findViewWithTag("like_button");

        like.performClick();
        // The wait ends only once the button shows as selected after the tap.
        AppStart.waitFor(like::isSelected);
        assertTrue(like.isSelected());
        assertTrue(text(activity, R.id.likes_dislikes).startsWith((before.likesCount + 1) + " likes"));
        // A second server read confirms that the like reached the server, not just the screen.
        Video after = (Video) AppStart.read(callback -> stub.app.getGDataService().loadVideo(videoId, callback));
        assertEquals(before.likesCount + 1, after.likesCount);
    }

    @Test
    public void aLikeWhileSignedOutIsNotSentAndAsksToSignIn() throws Exception {
        GuideActivity activity = watchFromHomeFeed();
        Video before = (Video) AppStart.read(callback -> stub.app.getGDataService().loadVideo(videoId, callback));
        // Removing every account after the page loaded means no account exists when the like is
        // tapped.
        shadowOf(AccountManager.get(stub.app)).removeAllAccounts();
        View like = activity.findViewById(R.id.watch_info_panel).findViewWithTag("like_button");

        like.performClick();
        AppStart.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the only visible result; the button stays unselected and the server's count
        // is unchanged.
        assertEquals("Sign in to do this", ShadowToast.getTextOfLatestToast());
        assertFalse(like.isSelected());
        Video after = (Video) AppStart.read(callback -> stub.app.getGDataService().loadVideo(videoId, callback));
        assertEquals(before.likesCount, after.likesCount);
    }

    @Test
    public void theOwnersSubscribeButtonTogglesTheSubscription() throws Exception {
        GuideActivity activity = watchFromHomeFeed();
        String owner = ((Video) AppStart.read(callback -> stub.app.getGDataService().loadVideo(videoId, callback))).owner;
        View button = activity.findViewById(R.id.watch_info_panel).findViewById(R.id.subscribe_button);
        // Waits for both the loaded "Subscribed" text and a clickable button before the first tap.
        AppStart.waitFor(() -> text(activity, R.id.subscribe_text).equals("Subscribed") && button.isClickable());
        assertEquals("Subscribed", text(activity, R.id.subscribe_text));

        button.performClick();
        AppStart.waitFor(() -> text(activity, R.id.subscribe_text).equals("Subscribe"));
        // An Optional holding null from the server read means no subscription remains for the
        // owner.
        assertNull(((Optional) AppStart.read(callback -> stub.app.getGDataService().loadSubscription(alice(), owner, callback))).get());

        button.performClick();
        AppStart.waitFor(() -> text(activity, R.id.subscribe_text).equals("Subscribed"));
        assertTrue(((Optional) AppStart.read(callback -> stub.app.getGDataService().loadSubscription(alice(), owner, callback))).get() != null);
        ListAdapter guide = ((ListView) activity.findViewById(R.id.guide)).getAdapter();
        // Subscribing again puts the owner as the last item of the guide's adapter.
        assertTrue(guide.getItem(guide.getCount() - 1).equals(owner));
    }

    @Test
    public void whileTheAdPlaysTheActionBarShowsItsItemsThenTheVideosAgain() throws Exception {
        // Opens v3 directly through the navigation; the first player plays v11, during which the
        // ad's menu items show and share and search are hidden.
        controller.get().getNavigation().watchVideo("v3", false, VideoStats2Client.Feature.RELATED);
        GuideActivity activity = deliverNextIntent();
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertTrue(playing("v11"));
        assertTrue(menu.findItem(R.id.menu_learn_more).isVisible());
        assertTrue(menu.findItem(R.id.menu_goto_advert).isVisible());
        assertFalse(menu.findItem(R.id.menu_share).isVisible());
        assertFalse(menu.findItem(R.id.menu_search).isVisible());
        // Learn more starts an activity whose data is the ad's click-through URL.
        shadowOf(activity).clickMenuItem(R.id.menu_learn_more);
        assertEquals("http://example.com/grip-skate-shoes",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Completing the ad's player leads to a new player for v3, and the same menu object shows
        // the video's items again.
        player().invokeCompletionListener();
        waitUntilPlaying();
        assertTrue(playing("v3"));
        assertFalse(menu.findItem(R.id.menu_learn_more).isVisible());
        assertTrue(menu.findItem(R.id.menu_share).isVisible());
        assertTrue(menu.findItem(R.id.menu_search).isVisible());
    }

    /** The row of the related videos' status ("load more") in the portrait list. */
    private static View relatedStatusRow(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Set once the "Related videos" heading has been passed, so only a status row after that
        // heading is returned, not one from another section.
        boolean related = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds a fresh view for each position with no convertView, so the loop sees every
            // row, not only the rows laid out on screen.
            View row = adapter.getView(i, null, list);
            if (row instanceof TextView && "Related videos".equalsIgnoreCase(((TextView) row).getText().toString())) {
                related = true;
            } else if (related && row.findViewById(R.id.status_button) != null) {
                return row;
            }
        }
        // Null when there is no related heading or no status row after it.
        return null;
    }

    /** The texts of a list's rows, for the rows whose view is a heading (a TextView). */
    private static List<String> headings(ListView list) {
        List<String> headings = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof TextView) {
                headings.add(((TextView) row).getText().toString());
            }
        }
        return headings;
    }

    private static int playlistRows(ListView list) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Counting stops at the first heading, so only the unheaded section at the top of the
            // list is counted.
            if (row instanceof TextView) {
                break;
            }
            // Rows without a thumbnail, such as a status row, are skipped without ending the
            // count.
            count += row.findViewById(R.id.thumbnail) != null ? 1 : 0;
        }
        return count;
    }

    private static int videoRows(ListView list) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Counts thumbnail rows in every section, so a new page of related videos raises the
            // total.
            if (list.getAdapter().getView(i, null, list).findViewById(R.id.thumbnail) != null) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void loadMoreReadsTheNextPageOfRelatedVideos() throws Exception {
        GuideActivity activity = watchFromHomeFeed();
        ListView list = (ListView) activity.findViewById(R.id.portrait_watch_list);
        // Waits until the related status row exists and its button is visible.
        AppStart.waitFor(() -> relatedStatusRow(list) != null
                && relatedStatusRow(list).findViewById(R.id.status_button).getVisibility() == View.VISIBLE);
        int before = videoRows(list);

        // The click must add video rows; the counts before and after cover the whole list.
        relatedStatusRow(list).findViewById(R.id.status_button).performClick();
        AppStart.waitFor(() -> videoRows(list) > before);
        assertTrue(videoRows(list) > before);
    }

    @Test
    public void unpluggedHeadphonesPauseThePlayer() throws Exception {
        GuideActivity activity = watchFromHomeFeed();
        // Sends the platform's audio-becoming-noisy broadcast, which is the broadcast that
        // unplugging headphones produces.
        activity.sendBroadcast(new Intent("android.media.AUDIO_BECOMING_NOISY"));
        AppStart.waitFor(() -> player().getState() == ShadowMediaPlayer.State.PAUSED);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
        // the control shows play, and its tap resumes
        ChannelPageTest.findByText(activity.findViewById(R.id.player_frame), ">").performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
    }

    @Test
    public void turningToLandscapeKeepsTheVideoAndLaysThePageOutSideBySide() throws Exception {
        GuideActivity activity = watchFromHomeFeed();
        String title = text(activity, R.id.title);
        // In portrait the info panel is hidden on the watch page.
        assertEquals(View.GONE, activity.findViewById(R.id.watch_info_panel).getVisibility());

        // Sets both the resource qualifiers and the configuration passed to the controller, so
        // that the activity is rebuilt with the landscape layout.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The controller may recreate the activity, so the reference is read again, and an
        // effectively final copy is kept for the lambda.
        activity = controller.get();
        GuideActivity rotated = activity;
        AppStart.waitFor(() -> text(rotated, R.id.title).length() > 0);
        assertEquals(title, text(activity, R.id.title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.watch_info_panel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.landscape_watch_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.portrait_watch_list).getVisibility());
        // The description appears as a headed section of the landscape list.
        assertTrue(headings((ListView) activity.findViewById(R.id.landscape_watch_list)).contains("Description"));
    }

    @Test
    public void aPlaylistPlaysFromThePositionAndListsItsVideos() throws Exception {
        // Reads the playlist from the server for its content URI; position 1 must start playback
        // at v7.
        Playlist playlist = (Playlist) AppStart.read(callback -> stub.app.getGDataService().loadPlaylistById("PL1", callback));
        controller.get().getNavigation().playPlaylist(playlist.contentUri, 1, false,
                VideoStats2Client.Feature.PLAYLISTS);
        GuideActivity activity = deliverNextIntent();
        assertTrue(playing("v7"));
        ListView list = (ListView) activity.findViewById(R.id.portrait_watch_list);
        // the playlist's section, without a heading, comes before the first headed panel
        AppStart.waitFor(() -> playlistRows(list) == 3);
        assertEquals(3, playlistRows(list));

        // Completing v7's player moves on to v12, the playlist's next video.
        player().invokeCompletionListener();
        waitUntilPlaying();
        assertTrue(playing("v12"));
    }
}
