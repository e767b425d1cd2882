/*
 * Checks the first-run tutorial that GuideActivity adds to its content view: each click fades to
 * the next entry of tutorial_pages, a click on the last page removes the view, and a second
 * activity shows no tutorial. Main-looper time is advanced by hand so that the fades can finish.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.GuideActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-run tutorial. */
@RunWith(RobolectricTestRunner.class)
public class TutorialViewTest {
    /**
     * Searches only the direct children of android.R.id.content; null means no tutorial is shown.
     */
    private static TutorialView tutorial(GuideActivity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TutorialView) {
                return (TutorialView) content.getChildAt(i);
            }
        }
        return null;
    }

    /** Runs the page's fade: the view animates as the window draws its frames. */
    private static void animate() {
        // Five steps of 100 ms give the fade 500 ms of main-looper time; a longer fade would leave
        // the old page text and fail the checks below.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void firstStartShowsThePagesInTurnAndLaterStartsDoNot() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        String[] pages = activity.getResources().getStringArray(R.array.tutorial_pages);
        TutorialView tutorial = tutorial(activity);
        // The first child is a single TextView whose text changes from page to page.
        TextView page = (TextView) tutorial.getChildAt(0);
        assertEquals(pages[0], page.getText().toString());

        tutorial.performClick();
        // the page changes when its fade ends
        assertEquals(pages[0], page.getText().toString());
        animate();
        assertEquals(pages[1], page.getText().toString());
        // Once the fade ends, no animation is left set on the view.
        assertNull(tutorial.getAnimation());

        tutorial.performClick();
        animate();
        assertEquals(pages[2], page.getText().toString());
        // On the last page a click removes the tutorial at once, with no animate() call before the
        // check.
        tutorial.performClick();
        assertNull(tutorial(activity));

        // A second activity in the same test shows no tutorial, so whatever marks the tutorial as
        // seen outlives the first activity.
        assertNull(tutorial(Robolectric.buildActivity(GuideActivity.class).setup().get()));
    }
}
