/*
 * Builds the signed-in user's uploads list in two steps. The constructor inflates the feed layout
 * and finds its list. onCreate makes the adapter, wraps everything in an UploadListView and asks
 * the user authorizer for an account. Only a signed-in user triggers a load, of the one request
 * for that user's uploads. When no one is signed in, or on an auth error, nothing is loaded.
 * onDestroy releases the UploadListView that onCreate made.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.adapter.ListAdapterFactory;
import com.norderex.flashback4dot5dot17.app.adapter.UploadAdapter;
import com.norderex.flashback4dot5dot17.app.ui.ContextualMenu;
import com.norderex.flashback4dot5dot17.app.ui.GridColumnsController;
import com.norderex.flashback4dot5dot17.app.ui.PlaylistChooserDialog;
import com.norderex.flashback4dot5dot17.app.ui.UploadListView;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.ui.AlertBuilder;
import com.norderex.flashback4dot5dot17.core.ui.PagedListView;

/**
 * The signed-in user's uploads, with the upload service's transfers while they are sent.
 */
public final class UploadsLayer extends Layer {
    private final YouTubeApplication application;
    private final PagedListView list;
    /**
     * Set in onCreate and read by the auth callback and onDestroy, so it is null before onCreate.
     */
    UploadListView uploads;

    public UploadsLayer(YouTubeActivity activity) {
        super(activity);
        application = (YouTubeApplication) activity.getApplication();
        ViewGroup container = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.the_feed_layer, (ViewGroup) getContentView());
        list = (PagedListView) container.findViewById(R.id.highlights);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        ContextualMenu videoMenu = new ContextualMenu(activity);
        // The adapter gets two menus: this one with the playlist item, and an UploadMenu that
        // offers editing.
        videoMenu.addItem(R.string.add_to_playlist, R.drawable.ic_list_add_new, new PlaylistChooserDialog(activity));
        UploadAdapter adapter = ListAdapterFactory.createUploadItemAdapter(activity,
                application.getUriOperations(), application.getIdOperations(),
                application.getPrefetchCache(), videoMenu, new UploadMenu());
        list.setEmptyText(R.string.no_uploads);
        final GDataService gdataService = application.getGDataService();
        uploads = new UploadListView(activity, application.getUserAuthorizer(), list, adapter,
                GridColumnsController.create(activity, adapter), gdataService.getUploadsSource(), gdataService,
                application.getAnalytics(), application.getCommentRepository(), activity.getNavigation());
        // Nothing loads until the authorizer calls back, and only onAuthenticated loads.
        application.getUserAuthorizer().authorize(new AuthCallback() {
            @Override
            protected void onAuthenticated(UserAuth userAuth) {
                // The request is built for the account the authorizer returned.
                uploads.load(new GDataRequest[] {gdataService.getRequestFactory().getMyUploadsRequest(userAuth)});
            }

            @Override
            protected void onNotAuthenticated() {
            }

            @Override
            protected void onAuthenticationError(String message, Exception exception) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having set uploads.
        uploads.release();
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.my_uploads);
    }

    /** The menu of one's own uploaded video: edit its details. */
    private final class UploadMenu extends ContextualMenu {
        UploadMenu() {
            super(activity);
        }

        @Override
        public void bind(View anchor, final Object item) {
            // setOnClickListener replaces any click listener super.bind may have set on the
            // anchor, so a tap opens the one-item edit dialog.
            super.bind(anchor, item);
            anchor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a single choice, which is always 0 and is not read.
                    CharSequence[] items = {activity.getString(R.string.edit_video)};
                    new AlertBuilder(activity).setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each bind sets a fresh listener that captures that call's item, so a
                            // reused anchor edits the video it was last bound to.
                            activity.startActivity(EditVideoActivity.createIntent(activity, ((Video) item).id));
                        }
                    }).show();
                }
            });
        }
    }
}
