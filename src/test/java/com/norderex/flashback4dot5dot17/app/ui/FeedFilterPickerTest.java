/*
 * Checks that FeedFilterPicker fills the spinner with the starting filter selected, and forwards
 * to its listener only selections that differ from the current filter. onItemSelected is called
 * directly with positions taken from TimeFilter ordinals, so the spinner's entries must follow the
 * enum's order.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory.TimeFilter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The time filter's picker tells its listener of real changes only. */
@RunWith(RobolectricTestRunner.class)
public class FeedFilterPickerTest {
    @Test
    public void theStartingOrAReselectedFilterIsNotReportedAnotherOneIs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Spinner spinner = new Spinner(activity);
        List<Enum> heard = new ArrayList<>();
        FeedFilterPicker picker = FeedFilterPicker.create(activity, heard::add, TimeFilter.THIS_WEEK, spinner, 0);
        assertEquals(activity.getString(R.string.time_filter_this_week), spinner.getSelectedItem());

        // Reselecting the current filter's position reports nothing; switching to ALL_TIME reports
        // it once and makes it the picker's current filter.
        picker.onItemSelected(spinner, null, TimeFilter.THIS_WEEK.ordinal(), 0);
        assertTrue(heard.isEmpty());
        picker.onItemSelected(spinner, null, TimeFilter.ALL_TIME.ordinal(), 0);
        assertEquals(List.of(TimeFilter.ALL_TIME), heard);
        assertEquals(TimeFilter.ALL_TIME, picker.getSelectedFilter());
    }
}
