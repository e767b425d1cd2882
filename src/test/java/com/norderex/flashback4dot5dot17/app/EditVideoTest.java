/*
 * Edits one of alice's uploads end to end and checks the stub server's record. The test opens the
 * uploads page, takes its first row's video, and reaches the edit screen through that row's menu.
 * It then changes the title and privacy, saves, and reads the saved video back from the server.
 */
package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.EditVideoActivity;
import com.norderex.flashback4dot5dot17.app.ui.PrivacySpinner;
import com.norderex.flashback4dot5dot17.app.ui.UploadEntry;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.transfer.UploadService;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Edit one's own video from its menu in my uploads. */
@RunWith(RobolectricTestRunner.class)
public class EditVideoTest {
    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    @Test
    public void editedDetailsShowInTheNextRead() throws Exception {
        YouTubeApplication app = stub.app;
        UploadTest.runService(app, new Intent(app, UploadService.class));
        Intent uploadsPage = GuideActivity.createIntent(app).putExtra(Navigation.EXTRA_DESCRIPTOR,
                NavigationDescriptors.descriptor(NavigationDescriptors.UPLOADS, null));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, uploadsPage).setup().get();
        // The list is the first child of the highlights container, not the container itself.
        ListView list = (ListView) ((ViewGroup) guide.findViewById(R.id.highlights)).getChildAt(0);
        // The check needs more than one row and a non-null first item, so the first upload has
        // loaded before its video is read.
        AppStart.waitFor(() -> list.getAdapter().getCount() > 1 && list.getAdapter().getItem(0) != null);
        Video video = ((UploadEntry) list.getAdapter().getItem(0)).video;

        list.findViewById(R.id.upload_menu_anchor).performClick();
        // Menu entry 0 is treated as edit; the click starts an activity whose intent is read next
        // and used to build EditVideoActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent edit = shadowOf(guide).getNextStartedActivity();
        EditVideoActivity activity = Robolectric.buildActivity(EditVideoActivity.class, edit).setup().get();
        EditText title = (EditText) activity.findViewById(R.id.title);
        ImageView thumbnail = (ImageView) activity.findViewById(R.id.thumbnail);
        // Title and thumbnail fill in asynchronously, so both must be present before the form is
        // compared with the video.
        AppStart.waitFor(() -> title.getText().length() > 0 && thumbnail.getDrawable() != null);
        assertEquals(video.title, title.getText().toString());

        title.setText("Evening walk");
        ((PrivacySpinner) activity.findViewById(R.id.privacy)).setPrivacy(Video.Privacy.PRIVATE);
        activity.findViewById(R.id.save_button).performClick();
        // The server is read only after the activity is finishing, so the read comes after the
        // save it triggered.
        AppStart.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        JSONObject saved = new JSONObject(AppStart.readServer(stub.server, "videos/" + video.id, null));
        assertEquals("Evening walk", saved.getString("title"));
        assertEquals("PRIVATE", saved.getString("privacy"));
        // The description was left untouched, so the saved record must keep the value the page
        // loaded.
        assertEquals(video.description, saved.getString("description"));
    }
}
