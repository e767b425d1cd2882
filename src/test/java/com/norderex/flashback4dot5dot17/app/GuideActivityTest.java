/*
 * Checks what the launcher shows for two signed-in users against the stub server. alice's home
 * feed lists events from her subscriptions, and a tap on one starts the watch page for its target.
 * dave's feed is empty and shows a channel-store promo instead.
 */
package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.core.model.Event;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher comes up through the application's services and shows the home feed. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * Pops the next started activity from the Robolectric shadow and fails if none was started.
     * The result is that intent's navigation descriptor bundle, or null if it carries none.
     */
    private static Bundle nextDescriptor(GuideActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next.getBundleExtra(Navigation.EXTRA_DESCRIPTOR);
    }

    @Test
    public void homeFeedShowsTheSignedInUsersEventsAndOpensTheTappedVideo() throws Exception {
        // The user is signed in before the activity is built, so the feed is loaded for that user.
        AppStart.start(stub.server, "alice");
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.highlights)).getChildAt(0);
        AppStart.waitFor(() -> list.getAdapter().getCount() > 1 && list.getAdapter().getItem(0) != null);
        Event first = (Event) list.getAdapter().getItem(0);
        // alice subscribes to bob and carol
        assertTrue(first.subject.equals("bob") || first.subject.equals("carol"));

        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        // The tap on the first row's first child must start the watch page with that event's
        // target as its argument.
        Bundle descriptor = nextDescriptor(activity);
        assertEquals(NavigationDescriptors.WATCH, descriptor.getString(NavigationDescriptors.PAGE));
        assertEquals(first.target, descriptor.getString(NavigationDescriptors.ARGUMENT));
    }

    @Test
    public void emptyFeedShowsThePromoThatOpensTheChannelStore() throws Exception {
        // dave gets the empty-feed case, so the promo appears instead of event rows.
        AppStart.start(stub.server, "dave");
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The promo is added once the feed answer arrives, so the wait is for the view to exist
        // before it is checked as shown.
        AppStart.waitFor(() -> activity.findViewById(R.id.goto_channel_store) != null);
        View button = activity.findViewById(R.id.goto_channel_store);
        assertTrue(button.isShown());

        button.performClick();
        assertEquals(NavigationDescriptors.CHANNEL_STORE, nextDescriptor(activity).getString(NavigationDescriptors.PAGE));
    }
}
