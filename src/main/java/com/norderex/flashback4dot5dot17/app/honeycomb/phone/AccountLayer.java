/*
 * Builds the account page inside the layer's content view and fills it once a user signs in. The
 * constructor gathers the application's services and finds the views. onCreate builds the videos
 * loader and the playlist browser, then asks the authorizer to sign in. loadAccount needs both of
 * those: it starts the playlists at once and reads the profile. Only the profile's uploads URI
 * lets the videos load, so the video list waits on it while the name and avatar are filled in.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.adapter.HeaderFooterAdapter;
import com.norderex.flashback4dot5dot17.app.adapter.ListAdapterFactory;
import com.norderex.flashback4dot5dot17.app.ui.OnPlaylistClickListener;
import com.norderex.flashback4dot5dot17.app.ui.PagedLoader;
import com.norderex.flashback4dot5dot17.app.ui.PlaylistBrowser;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.AuthOperations;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.Playlist;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;
import com.norderex.flashback4dot5dot17.core.ui.PagedListView;
import com.norderex.flashback4dot5dot17.core.utils.NetworkStatus;

/**
 * The signed-in user's account: their profile, then a row for each of their videos, private ones
 * included; a tap plays the video. Below them, their playlists; a tap opens one as their own.
 * Nothing loads without a signed-in user.
 */
public final class AccountLayer extends Layer {
    final UriOperations imageClient;
    final NetworkStatus networkStatus;
    private final UserAuthorizer userAuthorizer;
    private final GDataService gdataService;
    private final AuthOperations authOperations;
    private final CommentRepository commentRepository;
    private final Analytics analytics;
    private final ImageView avatar;
    private final TextView name;
    private final PagedListView rows;
    private final PagedListView playlistRows;
    private PagedLoader videos;
    private PlaylistBrowser playlists;

    public AccountLayer(YouTubeActivity activity) {
        super(activity);
        YouTubeApplication application = (YouTubeApplication) activity.getApplication();
        imageClient = application.getUriOperations();
        networkStatus = application.getNetworkStatus();
        userAuthorizer = application.getUserAuthorizer();
        gdataService = application.getGDataService();
        authOperations = application.getAuthOperations();
        commentRepository = application.getCommentRepository();
        analytics = application.getAnalytics();
        // Inflates the layout into the FrameLayout that Layer creates, so it becomes this layer's
        // content.
        View view = LayoutInflater.from(activity).inflate(R.layout.account_layer, (ViewGroup) getContentView());
        avatar = (ImageView) view.findViewById(R.id.channel_avatar);
        name = (TextView) view.findViewById(R.id.channel_title);
        rows = (PagedListView) view.findViewById(R.id.account_rows);
        playlistRows = (PagedListView) view.findViewById(R.id.account_playlists);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Text shown when the account has no videos.
        rows.setEmptyText(R.string.no_account_videos);
        videos = new PagedLoader(activity, rows,
                new HeaderFooterAdapter(activity, R.layout.account_item, new AccountRendererFactory(this)),
                gdataService.getUploadsSource(), commentRepository, false, activity.getNavigation(), false,
                VideoStats2Client.Feature.MY_UPLOADS, analytics, Analytics.VideoCategory.Uploads);
        // The list shows its loading state from the start, covering the time that sign-in and the
        // profile request take.
        videos.showLoading();
        playlists = new PlaylistBrowser(activity, playlistRows,
                ListAdapterFactory.createDefaultPlaylistAdapter(activity, imageClient), gdataService.getPlaylistsSource(),
                commentRepository, new OnPlaylistClickListener() {
                    @Override
                    public void onPlaylistClick(Playlist playlist) {
                        activity.getNavigation().openPlaylist(playlist.contentUri, true);
                    }
                });
        // Comes last, because loadAccount uses videos and playlists, which are created just above.
        userAuthorizer.authorize(new AccountAuthCallback(this));
    }

    /** Reads the signed-in user's profile, then shows it and their videos. */
    void loadAccount(final UserAuth userAuth) {
        // The playlist request needs only the account, so it goes out now, alongside the profile
        // request.
        playlists.load(new GDataRequest[] {gdataService.getRequestFactory().getMyPlaylistsRequest(userAuth)});
        authOperations.loadMyProfile(userAuth, AsyncCallbacks.forActivity(activity, new AsyncCallback() {
            @Override
            public void onSuccess(Object request, Object result) {
                UserProfile profile = (UserProfile) result;
                // The profile's username labels the page.
                name.setText(profile.username);
                // The avatar loads on its own; the videos request below is sent right after this
                // call, whatever becomes of the image.
                imageClient.loadImage(profile.thumbnailUri, AsyncCallbacks.forActivity(activity, new AsyncCallback() {
                    @Override
                    public void onSuccess(Object request, Object result) {
                        // Sets the avatar once the thumbnail bitmap arrives; a failed load leaves
                        // the view as it was.
                        avatar.setImageBitmap((Bitmap) result);
                    }

                    @Override
                    public void onError(Object request, Exception exception) {
                    }
                }));
                // Uploads are read from the URI in the profile and requested with the user's
                // account.
                videos.load(new GDataRequest[] {
                        gdataService.getRequestFactory().forAuthenticatedUri(profile.uploadsUri, userAuth)});
            }

            @Override
            public void onError(Object request, Exception exception) {
                // Without a profile there is no uploads URI, so the failure goes to the videos
                // loader, with no request to name.
                videos.handleRequestError(null, exception);
            }
        }));
    }

    @Override
    public String getTitle() {
        // The page is titled with the account label.
        return activity.getString(R.string.guide_account);
    }
}
