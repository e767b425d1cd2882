/*
 * Checks the channel store page opened from the guide. setUp waits until the category list shows
 * which channels are subscribed, then the tests subscribe a channel through its row's button, once
 * from scratch and once after a direct POST to the stub server, and check the result in the list,
 * the guide and the server. row and button rebuild views from the adapter on every call, so they
 * follow the adapter's current data and not the views on screen.
 */
package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The guide's "Channel store" row: categories and their channels, each with its subscribe button. */
@RunWith(RobolectricTestRunner.class)
public class ChannelStoreTest {
    private GuideActivity activity;
    private ListView categories;

    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    @Before
    public void setUp() throws Exception {
        activity = AppStart.openFromGuide(R.string.guide_channel_store);
        categories = (ListView) activity.findViewById(R.id.categories);
        // The wait needs one channel shown as subscribed and another as not, so both the store
        // data and the user's subscriptions have loaded before any test runs.
        AppStart.waitFor(() -> "Subscribed".equals(button("bob")) && "Subscribe".equals(button("dave")));
    }

    /** The row of the channel, as the list makes it now. */
    private View row(String channel) {
        // getView with no view to reuse builds a fresh row each time; when no title matches, null
        // is returned and button gives null, which setUp's wait treats as not ready.
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            View row = categories.getAdapter().getView(i, null, categories);
            View title = row.findViewById(R.id.title);
            if (title instanceof TextView && channel.contentEquals(((TextView) title).getText())) {
                return row;
            }
        }
        return null;
    }

    private String button(String channel) {
        View row = row(channel);
        return row == null ? null : ((TextView) row.findViewById(R.id.subscribe_button)).getText().toString();
    }

    @Test
    public void categoriesListTheirChannelsAndARowSubscribes() throws Exception {
        // Positions 0 and 3 are category headings, whose whole view is the TextView instead of a
        // row holding a title.
        assertEquals("Music", ((TextView) categories.getAdapter().getView(0, null, categories)).getText().toString());
        assertEquals("Sports", ((TextView) categories.getAdapter().getView(3, null, categories)).getText().toString());

        // The button is clicked on a freshly built row, so its click listener runs against the
        // adapter's data.
        row("dave").findViewById(R.id.subscribe_button).performClick();
        AppStart.waitFor(() -> AppStart.guideRow(activity, "dave") > 0);
        assertTrue(AppStart.readServer(stub.server, "users/alice/subscriptions", "alice").contains("\"dave\""));
        assertEquals("Subscribed", button("dave"));

        row("dave").findViewById(R.id.title).performClick();
        Bundle descriptor = shadowOf(activity).getNextStartedActivity().getBundleExtra(Navigation.EXTRA_DESCRIPTOR);
        assertEquals(NavigationDescriptors.CHANNEL, descriptor.getString(NavigationDescriptors.PAGE));
        assertEquals("dave", descriptor.getString(NavigationDescriptors.ARGUMENT));
    }

    @Test
    public void aSecondSubscribeIsAnsweredAlreadySubscribed() throws Exception {
        // The subscription is made on the server directly, so the app's own subscribe request
        // below meets one that already exists.
        HttpURLConnection post = (HttpURLConnection) new URL(stub.server.getBaseUrl() + "/users/alice/subscriptions").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Authorization", "Bearer token-alice");
        try (OutputStream out = post.getOutputStream()) {
            out.write("{\"username\": \"dave\"}".getBytes(StandardCharsets.UTF_8));
        }
        // 201 shows the server created the subscription.
        assertEquals(201, post.getResponseCode());

        // The row still reads Subscribe, because the app's data was loaded before the POST.
        row("dave").findViewById(R.id.subscribe_button).performClick();
        AppStart.waitFor(() -> "Subscribed".equals(button("dave")));
        // The app shows the already_subscribed toast, yet still marks the channel subscribed and
        // keeps its guide row.
        assertEquals(activity.getString(R.string.already_subscribed), ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.guideRow(activity, "dave") > 0);
    }
}
