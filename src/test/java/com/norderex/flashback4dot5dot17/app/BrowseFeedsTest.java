/*
 * Checks the standard feed pages and the live events page reached through the guide. Each test
 * opens a page, waits for the grid's items to load from the stub server, checks them, then taps
 * the first cell and checks the navigation bundle that tap starts. items and tapFirstCell both
 * assume the same layout: the container with the list id holds the ListView as its first child.
 */
package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.app.ui.GridColumnsController;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.LiveEvent;
import com.norderex.flashback4dot5dot17.core.model.Video;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The standard feeds with their time filter and the live events, reached from the guide. */
@RunWith(RobolectricTestRunner.class)
public class BrowseFeedsTest {
    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    /** The items of the grid in the paged list with the id. */
    static ViewController items(GuideActivity activity, int listId) {
        // The ListView's adapter is unwrapped twice, out of its HeaderViewListAdapter and then out
        // of the GridColumnsController, to reach the controller that holds single items; tests
        // keep this controller across a reload and wait on its count.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(listId)).getChildAt(0);
        return ((GridColumnsController) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())
                .getWrappedAdapter();
    }

    private static List<String> ids(ViewController videos) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < videos.getCount(); i++) {
            // Every item is cast to Video, so only grids of videos can be passed here.
            ids.add(((Video) videos.getItem(i)).id);
        }
        return ids;
    }

    static Bundle tapFirstCell(GuideActivity activity, int listId) {
        // The first child of the list's first shown row is the first cell; clicking it only
        // records the activity it starts.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(listId)).getChildAt(0);
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity().getBundleExtra(Navigation.EXTRA_DESCRIPTOR);
    }

    @Test
    public void mostViewedShowsTodaysVideosAndReloadsForAnotherTimeFilter() throws Exception {
        GuideActivity activity = AppStart.openFromGuide(R.string.most_viewed_videos);
        assertEquals(activity.getString(R.string.most_viewed_videos), activity.getTitle());
        ViewController videos = items(activity, R.id.standard_feed);
        AppStart.waitFor(() -> videos.getCount() > 0);
        // published within a day of the data's "now", most viewed first
        assertEquals(List.of("v6", "v9"), ids(videos));

        ((Spinner) activity.findViewById(R.id.time_filter)).setSelection(3);
        AppStart.waitFor(() -> videos.getCount() > 2);
        assertEquals("v7", ids(videos).get(0));
        // The reload replaces the two earlier items instead of adding to them, giving 11 in all.
        assertEquals(11, videos.getCount());

        Bundle watch = tapFirstCell(activity, R.id.standard_feed);
        assertEquals(NavigationDescriptors.WATCH, watch.getString(NavigationDescriptors.PAGE));
        assertEquals("v7", watch.getString(NavigationDescriptors.ARGUMENT));
    }

    @Test
    public void liveNowListsTheLiveEventAndPlaysItsVideo() throws Exception {
        GuideActivity activity = AppStart.openFromGuide(R.string.live_now_events);
        assertEquals(activity.getString(R.string.live_now_events), activity.getTitle());
        ViewController events = items(activity, R.id.highlights);
        AppStart.waitFor(() -> events.getCount() > 0);
        assertEquals(1, events.getCount());
        // A live event wraps its video, and that video's id is what the watch page receives.
        assertEquals("v9", ((LiveEvent) events.getItem(0)).video.id);

        Bundle watch = tapFirstCell(activity, R.id.highlights);
        assertEquals("v9", watch.getString(NavigationDescriptors.ARGUMENT));
        // The feature extra carries the name of the LIVE enum constant, not the constant itself.
        assertEquals(VideoStats2Client.Feature.LIVE.name(), watch.getString(Navigation.EXTRA_FEATURE));
    }
}
