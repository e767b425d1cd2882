/*
 * Drives a set-up GuideActivity's options menu through Robolectric shadows and reads the intent
 * that each clicked item starts. The settings intent is then used to build the settings page,
 * which must show a value written beforehand to shared preferences. A second test checks that
 * feedback opens a web page by default and, once the shadow package manager knows an activity for
 * ACTION_BUG_REPORT, shows a two-choice dialog instead.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.ListPreference;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.GuideActivity;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/** The options menu of the app's pages, its settings page and the feedback dialog. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own freshly set-up
     * activity.
     */
    private final GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();

    /**
     * Asserts the item was handled, then takes the next started intent off the shadow's queue;
     * each click must be read this way once, or a later click would read an earlier intent.
     */
    private Intent click(int itemId) {
        assertTrue(shadowOf(activity).clickMenuItem(itemId));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuItemsOpenHomeUploadSettingsAndHelp() {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The menu size is pinned at six, so adding or removing an item breaks this check.
        assertEquals(6, menu.size());

        // The home item carries the page name inside a bundle extra stored under
        // Navigation.EXTRA_DESCRIPTOR, not as a plain string extra.
        assertEquals(NavigationDescriptors.HOME, click(R.id.menu_home)
                .getBundleExtra(Navigation.EXTRA_DESCRIPTOR).getString(NavigationDescriptors.PAGE));
        assertEquals("com.norderex.flashback4dot5dot17.app.honeycomb.phone.UploadActivity",
                click(R.id.menu_upload).getComponent().getClassName());
        // Help opens the help address with ACTION_VIEW, leaving the choice of viewer to the
        // system.
        Intent help = click(R.id.menu_help);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(activity.getString(R.string.uri_help), help.getDataString());

        Intent settings = click(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The value is committed to the "youtube" preferences (mode 0, private) before the page is
        // built, so the ListPreference for "upload_policy" must read that file and key to show it.
        activity.getSharedPreferences("youtube", 0).edit()
                .putString("upload_policy", activity.getString(R.string.any)).commit();
        // The page is started with the menu's own intent, as the menu would start it.
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        ListPreference policy = (ListPreference) page.findPreference("upload_policy");
        assertEquals(activity.getString(R.string.any), policy.getValue());
    }

    @Test
    public void feedbackOpensTheFeedbackPageOrTheDialogWhenTheDeviceReportsBugs() {
        // With no bug reporter installed, feedback starts an intent whose path must match
        // uri_feedback and which must carry an "sdk" query parameter; only the path is compared,
        // so the query may hold more.
        Uri feedback = click(R.id.menu_feedback).getData();
        assertEquals(Uri.parse(activity.getString(R.string.uri_feedback)).getPath(), feedback.getPath());
        assertTrue(feedback.getQueryParameter("sdk") != null);

        ComponentName reporter = new ComponentName("com.example.bugs", "com.example.bugs.Report");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(reporter);
        IntentFilter filter = new IntentFilter(Intent.ACTION_BUG_REPORT);
        // CATEGORY_DEFAULT is needed because an implicit intent passed to startActivity only
        // resolves to activities whose filters include it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(reporter, filter);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_feedback));
        // The dialog's choice list is taken as the first child of its android.R.id.content view.
        ListView options = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, options.getAdapter().getCount());
        // Clicking the second of the two choices must start ACTION_BUG_REPORT and dismiss the
        // dialog.
        shadowOf(options).performItemClick(1);
        assertEquals(Intent.ACTION_BUG_REPORT, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
