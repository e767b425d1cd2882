/*
 * Drives the app against a TvScreenStubServer that setUp starts, with the app's TV base URL
 * setting pointed at it, and that tearDown stops after stopping the screens monitor and
 * disconnecting any remote control still current. watchAndPair plays v1 on the device at 42 s and
 * pairs with the server's code until the "Living room TV" route appears in the system MediaRouter.
 * playOnTv then selects that route and waits until the TV holds v1 and the app has posted
 * notification 1000. Tests check the TV through the server's getters and the phone through its
 * ShadowMediaPlayer, its routes and that notification.
 */
package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRouter;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.support.place.api.broker.BrokerManager;
import android.support.place.connector.Broker;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.ScreenManagementActivity;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.ScreenPairingActivity;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.SettingsActivity;

import com.norderex.flashback4dot5dot17.app.remote.YouTubeTvScreensMonitor;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client.Feature;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.stubserver.TvScreenStubServer;

import java.time.Duration;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Playing on a paired TV screen (the TV stand-in) and controlling it, from the running app. */
@RunWith(RobolectricTestRunner.class)
public class TvScreensTest {
    /**
     * The server the app pairs with; setUp gives each test a new one and tearDown stops it.
     */
    private TvScreenStubServer tv;
    private YouTubeApplication app;
    /**
     * Shadow of the player the watch page created; only watchAndPair sets it, so tests that never
     * call that method leave it null.
     */
    private ShadowMediaPlayer local;

    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    @Before
    public void setUp() throws Exception {
        app = stub.app;
        tv = startTv(app);
    }

    @After
    public void tearDown() {
        leaveTv(app, tv);
    }

    /** The TV stand-in, with the app's setting pointed at it. */
    static TvScreenStubServer startTv(YouTubeApplication app) throws Exception {
        // The base URL is read back from the started server, so the app goes to whatever address
        // it listens on.
        TvScreenStubServer tv = TvScreenStubServer.start(0);
        // commit writes synchronously, so the setting is stored before this method returns and
        // before any pairing reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(YouTubeTvScreensMonitor.BASE_URL_SETTING, tv.getBaseUrl()).commit();
        return tv;
    }

    /** The activities stay started: leaves the TV as their stop would, and stops it. */
    static void leaveTv(YouTubeApplication app, TvScreenStubServer tv) {
        app.getYouTubeTvScreensMonitor().stop();
        // Null-checked because tests that go back to the phone, or that lose the TV, already end
        // with no current control.
        if (app.getRemoteRouteProvider().getCurrentControl() != null) {
            app.getRemoteRouteProvider().getCurrentControl().disconnect(false);
        }
        tv.stop();
    }

    /** The route that the system's route picker shows for the named device, or null. */
    static MediaRouter.RouteInfo route(Context context, String name) {
        MediaRouter router = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        for (int i = 0; i < router.getRouteCount(); i++) {
            // getName returns a CharSequence, so it is made a String before comparing; the first
            // route whose name matches is returned.
            if (name.equals(String.valueOf(router.getRouteAt(i).getName()))) {
                return router.getRouteAt(i);
            }
        }
        // Null when no route has the name, which tests wait on both for a paired screen appearing
        // and for a lost or removed one going away.
        return null;
    }

    /** Picks the route as the user does in the system's route picker. */
    static void select(Context context, MediaRouter.RouteInfo route) {
        ((MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE))
                .selectRoute(MediaRouter.ROUTE_TYPE_USER, route);
    }

    /** The watch page plays v1 at 42 s on the device; the app is paired with the TV. */
    private GuideActivity watchAndPair() throws Exception {
        // Every player reports a duration of 185000 ms and no preparation delay, so the watch page
        // can prepare and start v1 at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created from now on; the first one is taken to
        // be the watch page's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        controller.get().getNavigation().watchVideo("v1", false, Feature.RELATED);
        // watchVideo only started an activity, which Robolectric records; that intent is handed
        // back to the running activity as a new intent, which is how v1's page opens here.
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        // Local playback must be under way before its position is set.
        AppStart.waitFor(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        local = players.get(0);
        // Position 42000 ms: tests then check that the TV and the Home broker start at or after
        // it, which shows the position is carried over.
        local.setCurrentPosition(42000);
        // Both callbacks do nothing; success is seen when the paired screen shows up as a route.
        app.getYouTubeTvScreensMonitor().pair(tv.getPairingCode(), () -> { }, error -> { });
        AppStart.waitFor(() -> route(app, "Living room TV") != null);
        return controller.get();
    }

    /** The user picks the TV in the route picker while watching v1. */
    private GuideActivity playOnTv() throws Exception {
        GuideActivity guide = watchAndPair();
        // Selecting the route is all it takes to hand the video to the TV; no app method is called
        // directly.
        select(app, route(app, "Living room TV"));
        // Both must hold, the TV has loaded v1 and the notification is posted, since every
        // caller's assertions rely on them.
        AppStart.waitFor(() -> "v1".equals(tv.getVideoId()) && notification() != null);
        return guide;
    }

    private Notification notification() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when nothing with id 1000 is showing, which is how tests see the notification
        // removed.
        return shadowOf(notifications).getNotification(1000);
    }

    /** Taps the button of the notification's expanded view. */
    private void tapNotification(int button) {
        // bigContentView is a RemoteViews; apply inflates it into real views so its buttons can be
        // clicked, and fails if no notification is showing.
        View view = notification().bigContentView.apply(app, null);
        view.findViewById(button).performClick();
        // Runs whatever the click left queued on the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSelectedScreenPlaysTheWatchedVideoAtItsPositionAndShowsTheNotification() throws Exception {
        playOnTv();
        // The TV was told to play, not just to load, and from the local 42 s onward.
        assertEquals("PLAYING", tv.getState());
        assertTrue(tv.getPosition() >= 42000);
        // Handing the video to the TV pauses the local player rather than stopping it.
        assertEquals(ShadowMediaPlayer.State.PAUSED, local.getState());
        // The expanded view may come after the notification itself, so it is waited for on its
        // own.
        AppStart.waitFor(() -> notification().bigContentView != null);
        View view = notification().bigContentView.apply(app, null);
        assertEquals("Morning walk in the park", ((TextView) view.findViewById(R.id.title)).getText().toString());

        // its body opens the watch page of the video on the TV
        Intent body = shadowOf(notification().contentIntent).getSavedIntent();
        // The saved intent resolves through the package manager to GuideActivity, so the body
        // opens the app's own page.
        assertEquals(GuideActivity.class.getName(), app.getPackageManager().resolveActivity(body, 0).activityInfo.name);
        GuideActivity watch = Robolectric.buildActivity(GuideActivity.class, body).setup().get();
        // The fragment in content_frame carries v1 as its navigation argument, so the page shown
        // is v1's.
        assertEquals("v1", watch.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .getArguments().getString(NavigationDescriptors.ARGUMENT));
    }

    @Test
    public void pickingThePhoneAgainLeavesTheTvAndHandsTheVideoBackToTheWatchPage() throws Exception {
        playOnTv();
        MediaRouter router = (MediaRouter) app.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        // The default route is the phone's own; the mask adds ROUTE_TYPE_LIVE_AUDIO to the user
        // type because selectRoute needs a type the route supports.
        router.selectRoute(MediaRouter.ROUTE_TYPE_USER | MediaRouter.ROUTE_TYPE_LIVE_AUDIO, router.getDefaultRoute());
        // Leaving happens asynchronously, so the TV's connection is waited on before the app's
        // state is checked.
        AppStart.waitFor(() -> !tv.isConnected());
        assertFalse(tv.isConnected());
        assertNull(app.getRemoteRouteProvider().getCurrentControl());
        // The local player goes from PAUSED back to STARTED, so playback resumes on the phone.
        assertEquals(ShadowMediaPlayer.State.STARTED, local.getState());
        assertNull(notification());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTvPickedAgainAfterASessionAndLeftBeforeItsThumbnailComesThrowsNothing() throws Exception {
        playOnTv();
        MediaRouter router = (MediaRouter) app.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        router.selectRoute(MediaRouter.ROUTE_TYPE_USER | MediaRouter.ROUTE_TYPE_LIVE_AUDIO, router.getDefaultRoute());
        AppStart.waitFor(() -> !tv.isConnected());
        // the new session's queue comes before its thumbnail
        select(app, route(app, "Living room TV"));
        // Waits only for the current video id, not for the thumbnail, so the leave below falls in
        // the gap between the two.
        AppStart.waitFor(() -> app.getRemoteRouteProvider().getCurrentControl().getCurrentVideoId() != null);
        // The test passes when this second leave throws nothing and clears the control.
        router.selectRoute(MediaRouter.ROUTE_TYPE_USER | MediaRouter.ROUTE_TYPE_LIVE_AUDIO, router.getDefaultRoute());
        AppStart.waitFor(() -> !tv.isConnected());
        assertNull(app.getRemoteRouteProvider().getCurrentControl());
    }

    @Test
    public void theNotificationsButtonTheMediaKeysAndTheVolumeKeysReachTheTv() throws Exception {
        playOnTv();
        // The control must report PLAYING first, so the play/pause tap has a known state to toggle
        // from.
        AppStart.waitFor(() -> app.getRemoteRouteProvider().getCurrentControl().getPlayerState()
                == com.norderex.flashback4dot5dot17.app.remote.RemoteControl.RemotePlayerState.PLAYING);
        tapNotification(R.id.playpause);
        AppStart.waitFor(() -> "PAUSED".equals(tv.getState()));
        assertEquals("PAUSED", tv.getState());
        // the lock screen's button and the media keys
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .setClassName(app, "com.norderex.flashback4dot5dot17.app.remote.MediaButtonIntentReceiver")
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        // The broadcast names the receiver class explicitly and carries a key-down play/pause
        // event; it toggles the paused TV back to playing.
        AppStart.waitFor(() -> "PLAYING".equals(tv.getState()));
        assertEquals("PLAYING", tv.getState());

        // the system hands the volume keys to the selected remote route
        MediaRouter.RouteInfo route = route(app, "Living room TV");
        // A one-step change; waiting on both values shows the request reached the TV and the route
        // took over the TV's reported volume.
        route.requestUpdateVolume(1);
        AppStart.waitFor(() -> tv.getVolume() == 51 && route.getVolume() == 51);
        assertEquals(51, tv.getVolume());
        assertEquals(51, route.getVolume());
    }

    @Test
    public void theNotificationsQueueButtonOpensTheTvQueueWhoseRowPlaysOnTheTv() throws Exception {
        GuideActivity guide = playOnTv();
        // A second video while v1 is on the TV, so the TV's queue holds both, v1 first.
        app.getRemoteRouteProvider().getCurrentControl().playVideo("v2", Feature.RELATED);
        AppStart.waitFor(() -> "v2".equals(tv.getVideoId()) && notification().bigContentView != null
                && app.getRemoteRouteProvider().getCurrentControl().hasQueue());
        tapNotification(R.id.queue);
        // Started from the notification, so the intent is recorded on the application, not on an
        // activity.
        Intent queueIntent = shadowOf(app).getNextStartedActivity();
        // The queue page opens in a new GuideActivity built from that intent.
        guide = Robolectric.buildActivity(GuideActivity.class, queueIntent).setup().get();
        GridView queue = (GridView) guide.findViewById(R.id.remote_queue);
        // The grid fills asynchronously; it must reach two entries, in the order they were played.
        AppStart.waitFor(() -> queue.getAdapter().getCount() == 2);
        assertEquals("v1", ((Video) queue.getAdapter().getItem(0)).id);
        assertEquals("v2", ((Video) queue.getAdapter().getItem(1)).id);

        // v1 is not the current one: its row plays it on the TV
        View row = queue.getAdapter().getView(0, null, queue);
        // The play control is the row's direct child tagged with the video id; if none carries the
        // tag, play stays null and the click fails the test.
        View play = null;
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            if ("v1".equals(((ViewGroup) row).getChildAt(i).getTag())) {
                play = ((ViewGroup) row).getChildAt(i);
            }
        }
        play.performClick();
        AppStart.waitFor(() -> "v1".equals(tv.getVideoId()));
        assertEquals("v1", tv.getVideoId());
    }

    @Test
    public void aHomeDevicesRoutePlaysTheVideoThere() throws Exception {
        // watchAndPair waits only for the TV's route, so the Home route is waited for here.
        watchAndPair();
        AppStart.waitFor(() -> route(app, "Home") != null);
        select(app, route(app, "Home"));

        // A BrokerManager of the test's own, connected with a listener that does nothing, gives
        // access to the broker the video was handed to.
        BrokerManager brokerManager = new BrokerManager();
        brokerManager.connect(new BrokerManager.ConnectionListener() { });
        shadowOf(Looper.getMainLooper()).idle();
        Broker broker = brokerManager.getBroker();
        assertEquals("v1", broker.getVideoId());
        // The broker got a position of at least the local 42 s and is playing, not just loaded.
        assertTrue(broker.getPosition() >= 42000);
        assertTrue(broker.isPlaying());
    }

    @Test
    public void theHomeDevicesNotificationHasNoQueueButton() throws Exception {
        watchAndPair();
        AppStart.waitFor(() -> route(app, "Home") != null);
        select(app, route(app, "Home"));
        AppStart.waitFor(() -> notification() != null && notification().bigContentView != null);
        // The queue button exists in the expanded view but is GONE for Home, while the TV's
        // notification shows it.
        assertEquals(View.GONE, notification().bigContentView.apply(app, null).findViewById(R.id.queue).getVisibility());
    }

    @Test
    public void aScreenLostWhileSelectedIsLeftWithoutTellingIt() throws Exception {
        playOnTv();
        // The TV goes off; its route must then leave the picker and the app's control be cleared.
        tv.setOn(false);
        AppStart.waitFor(() -> route(app, "Living room TV") == null);
        assertNull(route(app, "Living room TV"));
        assertNull(app.getRemoteRouteProvider().getCurrentControl());
        // the TV was off: it was not told, and the notification is gone
        assertTrue(tv.isConnected());
        assertNull(notification());
    }

    @Test
    public void aVolumeKeyAtTheTopKeepsTheTvAtItsHighestVolume() throws Exception {
        playOnTv();
        MediaRouter.RouteInfo route = route(app, "Living room TV");
        // First the top volume, 100, reached both on the TV and in the route.
        route.requestSetVolume(100);
        AppStart.waitFor(() -> tv.getVolume() == 100 && route.getVolume() == 100);
        // A further step of 5 would go past 100.
        route.requestUpdateVolume(5);
        // Nothing changes that could be waited on, so the test waits one second of wall-clock time
        // for any request to land.
        long until = System.currentTimeMillis() + 1000;
        AppStart.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(100, tv.getVolume());
        // the TV refuses a volume over 100: the app asked for none, so it shows no error
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void theNotificationGoesOnlyWhenTheVideoStaysEnded() throws Exception {
        playOnTv();
        // The server ends v1 by itself, as if it had played to its end.
        tv.endVideo();
        AppStart.waitFor(() -> app.getRemoteRouteProvider().getCurrentControl().getPlayerState()
                == com.norderex.flashback4dot5dot17.app.remote.RemoteControl.RemotePlayerState.ENDED);
        assertTrue(notification() != null);
        // Advances the main looper by 250 ms of scheduled time; the notification goes only then,
        // so its removal comes some time after the end, not at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertNull(notification());
    }

    /** Opens the settings from the launcher's menu, then the preference's page. */
    static <T extends android.app.Activity> T openFromLauncher(String preference, Class<T> type) {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        shadowOf(guide).clickMenuItem(R.id.menu_settings);
        Intent settings = shadowOf(guide).getNextStartedActivity();
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        // The preference's intent decides which page opens; the assertion fails the test if it
        // names a class other than type.
        Intent next = page.findPreference(preference).getIntent();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void pairingWithTheTvsCodePlaysOnItThenGoesHomeAndShowsTheRemoteControl() throws Exception {
        ScreenPairingActivity pairing = openFromLauncher("pair_screen", ScreenPairingActivity.class);
        ((EditText) pairing.findViewById(R.id.pairing_code)).setText(tv.getPairingCode());
        pairing.findViewById(R.id.pair).performClick();
        AppStart.waitFor(pairing::isFinishing);
        assertTrue(pairing.isFinishing());
        // Pairing alone connects the app to the TV; no route is selected here.
        AppStart.waitFor(tv::isConnected);
        assertTrue(tv.isConnected());

        // the last started comes first: home, then the remote control over it
        Intent remote = shadowOf(pairing).getNextStartedActivity();
        assertEquals(NavigationDescriptors.QUEUE, remote.getBundleExtra(Navigation.EXTRA_DESCRIPTOR)
                .getString(NavigationDescriptors.PAGE));
        Intent home = shadowOf(pairing).getNextStartedActivity();
        assertEquals(NavigationDescriptors.HOME, home.getBundleExtra(Navigation.EXTRA_DESCRIPTOR)
                .getString(NavigationDescriptors.PAGE));
    }

    @Test
    public void afterPairingTheNextWatchPagePlaysItsVideoOnTheTvAndNotHere() throws Exception {
        ScreenPairingActivity pairing = openFromLauncher("pair_screen", ScreenPairingActivity.class);
        ((EditText) pairing.findViewById(R.id.pairing_code)).setText(tv.getPairingCode());
        pairing.findViewById(R.id.pair).performClick();
        // Both the app's control and the TV's connection must be in place before a watch page
        // opens.
        AppStart.waitFor(() -> app.getRemoteRouteProvider().getCurrentControl() != null && tv.isConnected());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // players receives the shadows of the players the launched activity creates.
        ActivityController<GuideActivity> controller = AppStart.launchRecordingPlayers(players);
        controller.get().getNavigation().watchVideo("v1", false, Feature.RELATED);
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        // v1 reaches the TV although the test selected no route.
        AppStart.waitFor(() -> "v1".equals(tv.getVideoId()));
        assertEquals("v1", tv.getVideoId());
        // The local player is prepared but never started.
        assertEquals(ShadowMediaPlayer.State.PREPARED, players.get(0).getState());
    }

    @Test
    public void aWrongCodeShowsThatNoScreenShowsItAndPairsNothing() throws Exception {
        ScreenPairingActivity pairing = openFromLauncher("pair_screen", ScreenPairingActivity.class);
        ((EditText) pairing.findViewById(R.id.pairing_code)).setText("not" + tv.getPairingCode());
        // The code has "not" put in front of the TV's, so no screen matches it.
        pairing.findViewById(R.id.pair).performClick();
        TextView error = (TextView) pairing.findViewById(R.id.pairing_error);
        // The error text fills in asynchronously; while empty, no answer has come.
        AppStart.waitFor(() -> error.getText().length() > 0);
        assertEquals(app.getString(R.string.error_screen_not_found), error.getText().toString());
        // The page stays open for another try, and the monitor holds no paired screen.
        assertFalse(pairing.isFinishing());
        assertTrue(app.getYouTubeTvScreensMonitor().getPairedScreens().isEmpty());
    }

    @Test
    public void theManagementPageListsThePairedScreenAndRemovesIt() throws Exception {
        // Paired through the monitor directly, not through the pairing page.
        app.getYouTubeTvScreensMonitor().pair(tv.getPairingCode(), () -> { }, error -> { });
        AppStart.waitFor(() -> !app.getYouTubeTvScreensMonitor().getPairedScreens().isEmpty());
        ScreenManagementActivity management = openFromLauncher("manage_screens", ScreenManagementActivity.class);
        ListView list = (ListView) management.findViewById(R.id.screens);
        AppStart.waitFor(() -> route(app, "Living room TV") != null);
        assertEquals(1, list.getAdapter().getCount());
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals("Living room TV", ((TextView) row.findViewById(R.id.screen_name)).getText().toString());

        // The removal shows in the list at once, with no wait, and empties the monitor's paired
        // screens; the route goes later.
        row.findViewById(R.id.remove_icon).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(app.getYouTubeTvScreensMonitor().getPairedScreens().isEmpty());
        AppStart.waitFor(() -> route(app, "Living room TV") == null);
        assertNull(route(app, "Living room TV"));
    }
}
