package com.norderex.flashback4dot5dot17.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.UploadActivity;
import com.norderex.flashback4dot5dot17.core.transfer.Transfer;
import com.norderex.flashback4dot5dot17.core.transfer.TransferManager;
import com.norderex.flashback4dot5dot17.core.transfer.UploadService;
import com.norderex.flashback4dot5dot17.stubserver.GDataStubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Upload a video shared to the app, and the rules of the upload form and its service. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private GDataStubServer server;
    private YouTubeApplication app;

    @Before
    public void setUp() throws Exception {
        server = GDataStubServer.start(0);
        app = AppStart.start(server, "alice");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A share of a small file made here; the form is filled and sent. */
    private UploadActivity share(int size, String title) throws Exception {
        File file = new File(app.getCacheDir(), "clip-" + size + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        UploadActivity activity = Robolectric.buildActivity(UploadActivity.class, share).setup().get();
        AppStart.waitFor(() -> activity.findViewById(R.id.upload_button).isEnabled());
        ((EditText) activity.findViewById(R.id.title)).setText(title);
        ((EditText) activity.findViewById(R.id.tags)).setText("test");
        activity.findViewById(R.id.upload_button).performClick();
        return activity;
    }

    /** The device's part: it runs the service that the form started and binds it for the app. */
    private TransferManager runService() {
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull(start);
        UploadService service = Robolectric.buildService(UploadService.class, start).create().get();
        TransferManager manager = (TransferManager) service.onBind(start);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class), manager);
        service.onStartCommand(start, 0, 1);
        return manager;
    }

    private static String read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Authorization", "Bearer token-alice");
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void sharedVideoIsUploadedWithItsDetails() throws Exception {
        UploadActivity activity = share(20000, "My holiday");
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());

        TransferManager manager = runService();
        Transfer transfer = manager.getTransfers().values().iterator().next();
        AppStart.waitFor(() -> transfer.status == Transfer.Status.COMPLETED);
        assertEquals(Transfer.Status.COMPLETED, transfer.status);
        assertEquals(20000, transfer.bytesTransferred);
        String id = transfer.outputExtras.getString("video_id");
        String uploads = read(server.getBaseUrl() + "/users/default/uploads");
        assertTrue(uploads.contains(id) && uploads.contains("My holiday"));
    }
}
