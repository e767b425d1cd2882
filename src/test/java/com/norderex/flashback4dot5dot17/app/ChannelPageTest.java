package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.stubserver.GDataStubServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A subscribed channel's guide row opens its page: tabs, and a subscribe toggle the next read shows. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPageTest {
    private GDataStubServer server;

    @Before
    public void setUp() throws Exception {
        server = GDataStubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String text(View view) {
        StringBuilder text = new StringBuilder();
        AppStart.collectText(view, text);
        return text.toString();
    }

    /** The signed-in user's subscriptions, as the server answers the next read of them. */
    static String subscriptions(GDataStubServer server, String username) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/users/" + username
                + "/subscriptions").openConnection();
        connection.setRequestProperty("Authorization", "Bearer token-" + username);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static int guideRow(GuideActivity activity, String label) {
        ListView guide = (ListView) activity.findViewById(R.id.guide);
        for (int i = 0; i < guide.getAdapter().getCount(); i++) {
            if (label.equals(guide.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void channelTabsLoadAndTheHeaderTogglesTheSubscription() throws Exception {
        AppStart.start(server, "alice");
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity activity = controller.get();
        AppStart.waitFor(() -> guideRow(activity, "bob") > 0);
        GuideFeedTest.tapGuideRow(controller, "bob");
        View page = activity.findViewById(R.id.content_frame);
        AppStart.waitFor(() -> text(page).contains("Skateboard tricks for beginners"));
        assertEquals("bob", activity.getTitle());
        assertTrue(text(page).contains("Live skate session from the bowl"));

        ((Button) findByText(page, "Playlists")).performClick();
        AppStart.waitFor(() -> text(page).contains("Skate school"));
        View playlist = findByText(page, "Skate school");
        while (!playlist.hasOnClickListeners()) {
            playlist = (View) playlist.getParent();
        }
        playlist.performClick();
        android.os.Bundle descriptor = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()
                .getBundleExtra(Navigation.EXTRA_DESCRIPTOR);
        assertEquals(server.getBaseUrl() + "/playlists/PL2", descriptor.getString(
                com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors.ARGUMENT));
        ((Button) findByText(page, "Activity")).performClick();
        AppStart.waitFor(() -> text(page).contains("commented on a video"));
        assertTrue(text(page).contains("commented on a video"));

        TextView subscribe = (TextView) page.findViewById(R.id.subscribe_button);
        // the page reads the profile on create and on resume: both status reads settle first
        long until = System.currentTimeMillis() + 1500;
        AppStart.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals("Subscribed", subscribe.getText().toString());
        subscribe.performClick();
        AppStart.waitFor(() -> guideRow(activity, "bob") < 0);
        assertEquals("Subscribe", subscribe.getText().toString());
        assertFalse(subscriptions(server, "alice").contains("\"bob\""));

        subscribe.performClick();
        AppStart.waitFor(() -> guideRow(activity, "bob") > 0);
        assertEquals("Subscribed", subscribe.getText().toString());
        assertTrue(subscriptions(server, "alice").contains("\"bob\""));
    }

    static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
