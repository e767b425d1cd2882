/*
 * Collects a video and its details and hands them to the upload service. onCreate builds the form
 * and takes the video from a share intent, or else opens a video picker. It also asks the user
 * authorizer for the account, with an UploadAuthCallback getting the result. The upload button
 * starts disabled, and only UploadController.enable turns it on. A click needs a video and a set
 * upload policy. startUpload then packs the form into a Bundle, starts the service for the
 * account, opens the uploads list and finishes.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.ui.UploadPolicyDialog;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.transfer.UploadService;
import com.norderex.flashback4dot5dot17.core.ui.ErrorHelper;

/**
 * Uploads a video: the one shared to the app (a video stream), else the one the user picks. The
 * signed-in user gives its title, description, tags and privacy; the upload service sends it and
 * the user's uploads show its progress.
 */
public class UploadActivity extends VideoDetailsActivity implements View.OnClickListener {
    /**
     * Request code of the picker started in onCreate, which onActivityResult checks.
     */
    private static final int PICK_VIDEO = 1;

    UserAuth userAuth;
    UploadController uploadController;
    ErrorHelper errorHelper;
    private Uri videoUri;
    private TextView accountView;
    private TextView fileView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDetailsContentView(R.layout.upload_activity);
        accountView = (TextView) findViewById(R.id.account);
        fileView = (TextView) findViewById(R.id.file);
        Button uploadButton = (Button) findViewById(R.id.upload_button);
        uploadButton.setOnClickListener(this);
        uploadController = new UploadController(uploadButton);
        errorHelper = new ErrorHelper(this);
        // Only a send intent is read for the stream extra, so any other start leaves videoUri null
        // and opens the picker.
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            videoUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        }
        if (videoUri == null) {
            // Asks for any content of a video type. The answer returns to onActivityResult under
            // PICK_VIDEO.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO);
        }
        ((YouTubeApplication) getApplication()).getUserAuthorizer()
                .authorizeFromActivity(this, new UploadAuthCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are left to the superclass call above.
        if (requestCode != PICK_VIDEO) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            videoUri = data.getData();
            updateViews();
        } else {
            // A cancelled or empty pick ends the activity, since there is no video to upload.
            finish();
        }
    }

    /** Shows the signed-in account and the video's file. */
    void updateViews() {
        // Either may still be null: the account before authorization, the file before the pick
        // returns.
        accountView.setText(userAuth == null ? null : userAuth.account);
        fileView.setText(videoUri == null ? null : videoUri.getLastPathSegment());
    }

    /** The upload button: the video is sent once the upload policy is set. */
    @Override
    public void onClick(View view) {
        // With no video yet, as while the picker is open, the tap does nothing.
        if (videoUri == null) {
            return;
        }
        UploadPolicyDialog policy = new UploadPolicyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any choice clicked in the policy dialog starts the upload.
                startUpload();
            }
        });
        if (policy.isPolicySet()) {
            startUpload();
        } else {
            policy.getDialog().show();
        }
    }

    private void startUpload() {
        Bundle details = new Bundle();
        // Only the title is trimmed, while description and tags go as typed.
        details.putString(UploadService.EXTRA_TITLE, titleEdit.getText().toString().trim());
        details.putString(UploadService.EXTRA_DESCRIPTION, descriptionEdit.getText().toString());
        details.putString(UploadService.EXTRA_TAGS, tagsEdit.getText().toString());
        // Privacy is sent as the name of its enum constant.
        details.putString(UploadService.EXTRA_PRIVACY, privacyView.getPrivacy().name());
        // userAuth.account is read here, so userAuth must be set before an upload starts.
        startService(UploadService.createIntent(this, videoUri, userAuth.account, details));
        new Navigation(this).openUploads();
        // Finishing after opening the uploads list removes this form from the back stack.
        finish();
    }

    /** The upload button, which works once the user is signed in. */
    static final class UploadController {
        private final Button button;

        UploadController(Button button) {
            this.button = button;
            // Disabled from creation until enable is called.
            button.setEnabled(false);
        }

        void enable() {
            button.setEnabled(true);
        }
    }
}
