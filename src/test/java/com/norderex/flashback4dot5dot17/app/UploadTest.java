/*
 * Uploads a video file through UploadActivity against the stub server and checks each side of it.
 * share writes a file of the given size, sends it to the form as a share and submits the form;
 * uploadAndOpenUploads then accepts the policy dialog, runs by hand the UploadService that the
 * form only asked to start, and opens the uploads page it asked for. Because Robolectric records
 * started services and activities without running them, each step picks the recorded intent and
 * builds the component from it. Network state comes from the ConnectivityManager shadow, which the
 * tests switch to Wi-Fi.
 */
package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.UploadActivity;
import com.norderex.flashback4dot5dot17.app.ui.UploadEntry;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.transfer.Transfer;
import com.norderex.flashback4dot5dot17.core.transfer.UploadService;
import com.norderex.flashback4dot5dot17.core.utils.IntentUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Upload a video shared to the app, and the rules of the upload form and its service. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    /** A share of a small file made here; the form is filled and sent. */
    private UploadActivity share(int size, String title) throws Exception {
        // A file of size zero bytes in the app's cache, named after its size; size 0 gives an
        // empty file.
        File file = new File(stub.app.getCacheDir(), "clip-" + size + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class, share).setup().get();
        // The form is filled in only once its upload button is enabled.
        AppStart.waitFor(() -> activity.findViewById(R.id.upload_button).isEnabled());
        ((EditText) activity.findViewById(R.id.title)).setText(title);
        ((EditText) activity.findViewById(R.id.tags)).setText("test");
        activity.findViewById(R.id.upload_button).performClick();
        return activity;
    }

    /** The device's part: it runs the upload service that the form started and binds it for the app. */
    static UploadService runService(YouTubeApplication app, Intent start) {
        // Only create runs here, not onStartCommand; callers send the start command when they
        // choose.
        UploadService service = Robolectric.buildService(UploadService.class, start).create().get();
        // The service's binder is registered for its component, so the app's bindService gets this
        // very instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class),
                service.onBind(start));
        return service;
    }

    /** The device's network (mobile under Robolectric) becomes Wi-Fi, and the device tells its receivers. */
    private void connectWifi() {
        shadowOf(stub.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast is needed too: changing the shadow alone tells no receiver.
        stub.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Shares a file and accepts the upload policy; runs the service that the form started, on the uploads page it opened. */
    private ListView uploadAndOpenUploads(int size, String title) throws Exception {
        UploadActivity activity = share(size, title);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.waitFor(activity::isFinishing);
        // The form's startService was only recorded, so the service is run by hand from that
        // intent.
        Intent start = shadowOf(stub.app).getNextStartedService();
        UploadService service = runService(stub.app, start);
        // The form also opened the uploads page; its list is the first child of highlights.
        Intent page = shadowOf(activity).getNextStartedActivity();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, page).setup().get();
        ListView list = (ListView) ((ViewGroup) guide.findViewById(R.id.highlights)).getChildAt(0);
        // Waits for more than one row and a non-null first item before the transfer starts.
        AppStart.waitFor(() -> list.getAdapter().getCount() > 1 && list.getAdapter().getItem(0) != null);
        // The start command comes last, so the transfer runs while the uploads page is showing.
        service.onStartCommand(start, 0, 1);
        return list;
    }

    @Test
    public void sharedVideoIsUploadedAndShowsInMyUploads() throws Exception {
        connectWifi();
        ListView list = uploadAndOpenUploads(20000, "My holiday");
        UploadEntry row = (UploadEntry) list.getAdapter().getItem(0);
        // The row's transfer carries the form's title as its input extra.
        assertEquals("My holiday", row.transfer.inputExtras.getString(UploadService.EXTRA_TITLE));
        // The row turns into a video once the upload is done.
        AppStart.waitFor(() -> ((UploadEntry) list.getAdapter().getItem(0)).isVideo());
        assertEquals(20000, row.transfer.bytesTransferred);
        Video video = ((UploadEntry) list.getAdapter().getItem(0)).video;
        // The id the transfer got back names the video the row now shows.
        assertEquals(row.transfer.outputExtras.getString("video_id"), video.id);
        assertEquals("My holiday", video.title);
        // The server's uploads feed holds the new video and its title.
        String uploads = AppStart.readServer(stub.server, "users/default/uploads", "alice");
        assertTrue(uploads.contains(video.id) && uploads.contains("My holiday"));
    }

    @Test
    public void uploadFromTheMenuPicksTheVideoFirst() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        IntentUtils.startUpload(guide);
        Intent upload = shadowOf(guide).getNextStartedActivity();
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class, upload).setup().get();
        // Without a shared file, the form first asks for one with ACTION_GET_CONTENT, started for
        // a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/7")));
        // The file field shows the picked URI's last part, here "7".
        assertEquals("7", ((TextView) activity.findViewById(R.id.file)).getText().toString());
    }

    @Test
    public void uploadPolicyIsAskedOnlyOnce() throws Exception {
        UploadActivity first = share(10, "One");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.waitFor(first::isFinishing);
        // Accepting stores the policy in the "youtube" preferences under upload_policy, as the
        // R.string.wifi text.
        assertEquals(stub.app.getString(R.string.wifi),
                stub.app.getSharedPreferences("youtube", 0).getString("upload_policy", null));
        // Clears the latest dialog, so the check below sees only dialogs shown from here on.
        ShadowAlertDialog.reset();

        UploadActivity second = share(10, "Two");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With a policy stored, the second form finishes at once without asking.
        assertTrue(second.isFinishing());
    }

    @Test
    public void wifiOnlyUploadWaitsOnTheMobileNetworkUntilWifiComes() throws Exception {
        // connectWifi is not called, so the transfer meets the mobile network.
        ListView list = uploadAndOpenUploads(10, "On Wi-Fi");
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the transfer is still PENDING, the row says so and nothing reached the
        // server.
        assertEquals(Transfer.Status.PENDING, ((UploadEntry) list.getAdapter().getItem(0)).transfer.status);
        TextView status = (TextView) list.findViewById(R.id.status);
        assertEquals(stub.app.getString(R.string.upload_pending), status.getText().toString());
        assertFalse(AppStart.readServer(stub.server, "users/default/uploads", "alice").contains("On Wi-Fi"));

        connectWifi();
        // Wi-Fi alone lets the waiting transfer go on to a video.
        AppStart.waitFor(() -> ((UploadEntry) list.getAdapter().getItem(0)).isVideo());
        assertTrue(AppStart.readServer(stub.server, "users/default/uploads", "alice").contains("On Wi-Fi"));
    }

    @Test
    public void refusedTransferShowsAsFailed() throws Exception {
        // the server refuses an empty file
        connectWifi();
        ListView list = uploadAndOpenUploads(0, "Nothing");
        UploadEntry row = (UploadEntry) list.getAdapter().getItem(0);
        // The transfer ends FAILED and its row shows the failed text.
        AppStart.waitFor(() -> row.transfer.status == Transfer.Status.FAILED);
        assertEquals(Transfer.Status.FAILED, row.transfer.status);
        TextView status = (TextView) list.findViewById(R.id.status);
        assertEquals(stub.app.getString(R.string.upload_failed), status.getText().toString());
    }
}
