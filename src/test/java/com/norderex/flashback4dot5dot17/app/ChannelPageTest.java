/*
 * Checks a subscribed channel's page opened from its guide row. The test reads the videos tab,
 * switches to the playlists and activity tabs through their buttons, then taps the subscribe
 * button twice and checks each change both in the guide's rows and by reading the user's
 * subscriptions straight from the stub server. findByText walks the view tree depth first to find
 * a view by its shown text.
 */
package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A subscribed channel's guide row opens its page: tabs, and a subscribe toggle the next read shows. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPageTest {
    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    @Test
    public void channelTabsLoadAndTheHeaderTogglesTheSubscription() throws Exception {
        // The channel's guide row appears only once the subscriptions have loaded, which
        // openFromGuide waits for.
        GuideActivity activity = AppStart.openFromGuide("bob");
        View page = activity.findViewById(R.id.content_frame);
        AppStart.waitFor(() -> AppStart.text(page).contains("Skateboard tricks for beginners"));
        assertEquals("bob", activity.getTitle());
        assertTrue(AppStart.text(page).contains("Live skate session from the bowl"));

        ((Button) findByText(page, "Playlists")).performClick();
        AppStart.waitFor(() -> AppStart.text(page).contains("Skate school"));
        View playlist = findByText(page, "Skate school");
        // The title view itself has no click listener, so the loop climbs parents until it reaches
        // the view that has one.
        while (!playlist.hasOnClickListeners()) {
            playlist = (View) playlist.getParent();
        }
        playlist.performClick();
        android.os.Bundle descriptor = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()
                .getBundleExtra(Navigation.EXTRA_DESCRIPTOR);
        // The playlist's argument is its URL on the stub server, made of the base URL and the
        // playlist path.
        assertEquals(stub.server.getBaseUrl() + "/playlists/PL2", descriptor.getString(
                com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors.ARGUMENT));
        ((Button) findByText(page, "Activity")).performClick();
        AppStart.waitFor(() -> AppStart.text(page).contains("commented on a video"));
        assertTrue(AppStart.text(page).contains("commented on a video"));

        TextView subscribe = (TextView) page.findViewById(R.id.subscribe_button);
        // the page reads the profile on create and on resume: both status reads settle first
        long until = System.currentTimeMillis() + 1500;
        // A fixed 1.5 seconds of looper running, since no condition marks both reads as finished.
        AppStart.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals("Subscribed", subscribe.getText().toString());
        subscribe.performClick();
        // Unsubscribing removes the channel's guide row, so guideRow falling below 0 shows the
        // change has reached the app.
        AppStart.waitFor(() -> AppStart.guideRow(activity, "bob") < 0);
        assertEquals("Subscribe", subscribe.getText().toString());
        // readServer goes past the app, so this checks the server's own list, matching the channel
        // by its quoted name.
        assertFalse(AppStart.readServer(stub.server, "users/alice/subscriptions", "alice").contains("\"bob\""));

        subscribe.performClick();
        AppStart.waitFor(() -> AppStart.guideRow(activity, "bob") > 0);
        assertEquals("Subscribed", subscribe.getText().toString());
        assertTrue(AppStart.readServer(stub.server, "users/alice/subscriptions", "alice").contains("\"bob\""));
    }

    static View findByText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, styled or not; the first
        // match in depth-first order is returned.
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
