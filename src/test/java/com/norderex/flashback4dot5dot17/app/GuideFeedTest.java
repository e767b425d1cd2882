/*
 * Opens the guide's activity feed as alice and checks its promoted first item. The row carries the
 * ad attribution, and the loading overlay is gone from the registry. Tapping the row sends exactly
 * one click ping to the stub server and opens the watch page for v11.
 */
package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.adapter.activity.ActivityItem;
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guide's "Activity" row opens the Data API's home feed, with its promoted item. */
@RunWith(RobolectricTestRunner.class)
public class GuideFeedTest {
    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    @Test
    public void feedShowsThePromotedItemWhoseTapPingsAndPlaysIt() throws Exception {
        GuideActivity activity = AppStart.openFromGuide(R.string.guide_activity_feed);
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.highlights)).getChildAt(0);
        // The wait needs more than four items and at least one laid-out child, so row 0's views
        // exist before they are inspected.
        AppStart.waitFor(() -> list.getAdapter().getCount() > 4 && list.getChildCount() > 0);
        ActivityItem first = (ActivityItem) list.getAdapter().getItem(0);
        assertEquals("v11", first.getVideo().getId());
        View row = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        // The ad attribution is shown only on the promoted row, which is the first item, v11.
        assertTrue(row.findViewById(R.id.ad_attribution).isShown());
        // the first answer released the loading overlay
        assertEquals(null, ((YouTubeApplication) activity.getApplication()).getObjectRegistry()
                .get(com.norderex.flashback4dot5dot17.app.overlay.LoadingOverlay.class));

        row.performClick();
        // The click ping reaches the server asynchronously. A failed read or parse counts as not
        // yet, so polling continues until the click count is 1.
        AppStart.waitFor(() -> {
            try {
                return new JSONObject(AppStart.readServer(stub.server, "ads/ad1/pings", null)).getInt("click") == 1;
            } catch (Exception e) {
                return false;
            }
        });
        // The same tap also started the watch page for v11.
        Bundle descriptor = shadowOf(activity).getNextStartedActivity().getBundleExtra(Navigation.EXTRA_DESCRIPTOR);
        assertEquals(NavigationDescriptors.WATCH, descriptor.getString(NavigationDescriptors.PAGE));
        assertEquals("v11", descriptor.getString(NavigationDescriptors.ARGUMENT));
        JSONObject pings = new JSONObject(AppStart.readServer(stub.server, "ads/ad1/pings", null));
        assertEquals(1, pings.getInt("click"));
        // Each ping is counted once: one view from showing the row and one click from the tap,
        // with no duplicates.
        assertEquals(1, pings.getInt("view"));
    }
}
