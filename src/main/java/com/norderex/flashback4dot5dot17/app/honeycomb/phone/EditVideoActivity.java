/*
 * Loads one video by the ID in its intent, then signs the user in, then lets them save the edited
 * details back to the server. The views from the details layout are kept in fields, along with the
 * loaded video and the account, for the save step and the sign-in callback. saveVideo reads the
 * form fields that the superclass provides and sends them with the video's edit URI and the
 * account.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.ui.ErrorHelper;

/**
 * Edits the details of one's own video: the form is filled from the server once the user is
 * signed in, and save sends the changes.
 */
public class EditVideoActivity extends VideoDetailsActivity {
    /**
     * Intent extra key that createIntent writes and onCreate reads.
     */
    private static final String EXTRA_VIDEO_ID = "video_id";

    /**
     * Stays null until a sign-in sets it; saveVideo does nothing while it is null.
     */
    UserAuth userAuth;
    Video video;
    TextView titleView;
    TextView ownerView;
    TextView durationView;
    ImageView thumbnailView;
    /**
     * Loads thumbnail images, treating each request as a Uri for the image client.
     */
    BatchLoader thumbnailLoader;
    private GDataService gdataService;
    private ErrorHelper errorHelper;

    public static Intent createIntent(Context context, String videoId) {
        return new Intent(context, EditVideoActivity.class).putExtra(EXTRA_VIDEO_ID, videoId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookups below, which search this layout.
        setDetailsContentView(R.layout.edit_video_activity);
        titleView = (TextView) findViewById(R.id.heading);
        ownerView = (TextView) findViewById(R.id.owner);
        durationView = (TextView) findViewById(R.id.duration);
        thumbnailView = (ImageView) findViewById(R.id.thumbnail);
        findViewById(R.id.save_button).setOnClickListener(new EditVideoClickListener(this));
        errorHelper = new ErrorHelper(this);
        final YouTubeApplication application = (YouTubeApplication) getApplication();
        gdataService = application.getGDataService();
        final UriOperations images = application.getUriOperations();
        thumbnailLoader = new BatchLoader() {
            @Override
            public void load(Object request, AsyncCallback callback) {
                images.loadImage((Uri) request, callback);
            }
        };
        // The video is read first: signing in fills the form from it.
        gdataService.loadVideo(getIntent().getStringExtra(EXTRA_VIDEO_ID),
                AsyncCallbacks.forActivity(this, new AsyncCallback() {
                    @Override
                    public void onSuccess(Object request, Object result) {
                        // Stored before sign-in starts, so the sign-in callback can read it.
                        video = (Video) result;
                        application.getUserAuthorizer().authorizeFromActivity(EditVideoActivity.this,
                                new VideoAuthCallback(EditVideoActivity.this));
                    }

                    @Override
                    public void onError(Object request, Exception exception) {
                        errorHelper.showError(exception);
                        // Nothing can be edited without the video, so the screen closes after
                        // showing the error.
                        finish();
                    }
                }));
    }

    /** The save button: the video gets the form's details. */
    void saveVideo() {
        // Only the title is trimmed; the description and tags are sent exactly as typed.
        String title = titleEdit.getText().toString().trim();
        // A tap before the account is known is ignored, with no message.
        if (userAuth == null) {
            return;
        }
        // The loaded video's edit URI addresses the update, and the privacy comes from the privacy
        // view.
        gdataService.updateVideo(video.id, title, descriptionEdit.getText().toString(),
                tagsEdit.getText().toString(), null, privacyView.getPrivacy(), null, null, null,
                video.editUri, userAuth, AsyncCallbacks.forActivity(this, new AsyncCallback() {
                    @Override
                    public void onSuccess(Object request, Object result) {
                        Toast.makeText(EditVideoActivity.this, R.string.video_saved, Toast.LENGTH_SHORT).show();
                        // The screen closes only after the server accepts the change.
                        finish();
                    }

                    @Override
                    public void onError(Object request, Exception exception) {
                        // The screen stays open with the form intact, so the user can try saving
                        // again.
                        errorHelper.showError(exception);
                    }
                }));
    }
}
