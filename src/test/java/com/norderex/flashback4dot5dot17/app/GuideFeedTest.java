package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.adapter.activity.ActivityItem;
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.stubserver.GDataStubServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The guide's "Activity" row opens the Data API's home feed, with its promoted item. */
@RunWith(RobolectricTestRunner.class)
public class GuideFeedTest {
    private GDataStubServer server;

    @Before
    public void setUp() throws Exception {
        server = GDataStubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the guide's row and shows the page it opens, as the launcher activity gets it. */
    static GuideActivity tapGuideRow(ActivityController<GuideActivity> controller, int label) {
        return tapGuideRow(controller, controller.get().getString(label));
    }

    static GuideActivity tapGuideRow(ActivityController<GuideActivity> controller, String label) {
        GuideActivity activity = controller.get();
        AppStart.tapGuide(activity, label);
        Intent next = shadowOf(activity).getNextStartedActivity();
        controller.newIntent(next);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static JSONObject read(GDataStubServer server, String path) throws Exception {
        try (InputStream in = new URL(server.getBaseUrl() + "/" + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void feedShowsThePromotedItemWhoseTapPingsAndPlaysIt() throws Exception {
        AppStart.start(server, "alice");
        GuideActivity activity = tapGuideRow(Robolectric.buildActivity(GuideActivity.class).setup(), R.string.guide_activity_feed);
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.highlights)).getChildAt(0);
        AppStart.waitFor(() -> list.getAdapter().getCount() > 4 && list.getChildCount() > 0);
        ActivityItem first = (ActivityItem) list.getAdapter().getItem(0);
        assertEquals("v11", first.getVideo().getId());
        View row = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertTrue(row.findViewById(R.id.ad_attribution).isShown());
        // the first answer released the loading overlay
        assertEquals(null, ((YouTubeApplication) activity.getApplication()).getObjectRegistry()
                .get(com.norderex.flashback4dot5dot17.app.overlay.LoadingOverlay.class));

        row.performClick();
        AppStart.waitFor(() -> {
            try {
                return read(server, "ads/ad1/pings").getInt("click") == 1;
            } catch (Exception e) {
                return false;
            }
        });
        Bundle descriptor = shadowOf(activity).getNextStartedActivity().getBundleExtra(Navigation.EXTRA_DESCRIPTOR);
        assertEquals(NavigationDescriptors.WATCH, descriptor.getString(NavigationDescriptors.PAGE));
        assertEquals("v11", descriptor.getString(NavigationDescriptors.ARGUMENT));
        JSONObject pings = read(server, "ads/ad1/pings");
        assertEquals(1, pings.getInt("click"));
        assertEquals(1, pings.getInt("view"));
    }
}
