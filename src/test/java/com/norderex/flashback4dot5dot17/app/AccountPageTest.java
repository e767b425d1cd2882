/*
 * Checks the account page the guide opens for the signed-in user. It waits for the stub server's
 * data to render, checks the page's title and text, then taps the row holding video v1 and checks
 * the watch navigation that tap starts.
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
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.core.model.Video;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guide's "My account" row: the signed-in user's profile and the rows of their videos. */
@RunWith(RobolectricTestRunner.class)
public class AccountPageTest {
    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    @Test
    public void accountShowsTheProfileAndItsVideosWhoseTapPlays() throws Exception {
        GuideActivity activity = AppStart.openFromGuide(R.string.guide_account);
        View page = activity.findViewById(R.id.content_frame);
        // The wait is on a video title, so both the profile and the video rows have arrived before
        // the text is read.
        AppStart.waitFor(() -> AppStart.text(page).contains("Homemade bread in ten minutes"));
        assertEquals("My account", activity.getTitle());
        String text = AppStart.text(page);
        // The page's first line of text is the rule's username, and the newline makes it the whole
        // line.
        assertTrue(text.startsWith("alice\n"));
        assertTrue(text.contains("Morning walk in the park"));

        // The account_rows container holds the ListView of rows as its first child.
        ListView rows = (ListView) ((ViewGroup) activity.findViewById(R.id.account_rows)).getChildAt(0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // The instanceof check skips rows that are not videos; the click passes the position
            // as both the position and the id.
            if (rows.getAdapter().getItem(i) instanceof Video && ((Video) rows.getAdapter().getItem(i)).id.equals("v1")) {
                rows.performItemClick(null, i, i);
            }
        }
        // The tap only records the activity it would start, so the descriptor bundle is read from
        // that intent.
        Bundle descriptor = shadowOf(activity).getNextStartedActivity().getBundleExtra(Navigation.EXTRA_DESCRIPTOR);
        assertEquals(NavigationDescriptors.WATCH, descriptor.getString(NavigationDescriptors.PAGE));
        assertEquals("v1", descriptor.getString(NavigationDescriptors.ARGUMENT));
    }
}
