package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.adapter.AddCommentOutline;
import com.norderex.flashback4dot5dot17.app.remote.RemoteControl;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.model.Comment;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's actions on the watched video: like or dislike it (sent to the server, then
 * shown on the like buttons and told to the listener), and write a comment in the compose row.
 */
public final class PlayerState implements CommentSource, View.OnClickListener {
    /** Told when the user's rating of the video was accepted. */
    public interface RatingListener {
        void onPlayerStateChanged(boolean liked);
    }

    private final Activity activity;
    private final UserAuthorizer authorizer;
    private final GDataService gdataService;
    private final RatingListener listener;
    private final List<ImageButton[]> buttons = new ArrayList<ImageButton[]>();
    /** The compose rows, one in each of the page's lists (portrait, landscape). */
    private final List<AddCommentOutline> composeOutlines = new ArrayList<AddCommentOutline>();
    /** The comments panels of the page (portrait and landscape), told how posting goes. */
    private final List<CommentEventListener> commentListeners = new ArrayList<CommentEventListener>();
    private Video video;
    /** The session with the TV screen that plays the video, null while it plays here. */
    private RemoteControl remoteSession;

    public PlayerState(Activity activity, UserAuthorizer authorizer, GDataService gdataService,
            RatingListener listener) {
        this.activity = activity;
        this.authorizer = authorizer;
        this.gdataService = gdataService;
        this.listener = listener;
    }

    /** A video can be rated once it is processed. */
    public static boolean canRate(Video video) {
        return video != null && video.state != Video.State.PROCESSING;
    }

    /** The video that like, dislike and comments act on; a new video clears the rating shown. */
    public void setVideo(Video video) {
        this.video = video;
        showRating(false, false);
    }

    public void setRemoteSession(RemoteControl remoteSession) {
        this.remoteSession = remoteSession;
    }

    public void bindButtons(ImageButton likeButton, ImageButton dislikeButton) {
        buttons.add(new ImageButton[] {likeButton, dislikeButton});
    }

    public void like() {
        rate(true);
    }

    public void dislike() {
        rate(false);
    }

    private void showRating(boolean liked, boolean disliked) {
        for (ImageButton[] pair : buttons) {
            pair[0].setSelected(liked);
            pair[1].setSelected(disliked);
        }
    }

    private void rate(final boolean like) {
        final Video rated = video;
        if (!canRate(rated)) {
            return;
        }
        authorizer.authorizeFromActivity(activity, new SignedInCallback() {
            @Override
            protected void onAuthenticated(UserAuth userAuth) {
                AsyncCallback callback = AsyncCallbacks.forActivity(activity, new AsyncCallback() {
                    @Override
                    public void onSuccess(Object request, Object result) {
                        if (rated == video) {
                            showRating(like, !like);
                            listener.onPlayerStateChanged(like);
                        }
                    }

                    @Override
                    public void onError(Object request, Exception exception) {
                        toast(R.string.error_rating);
                    }
                });
                if (like) {
                    gdataService.likeByNameAuthed(rated.id, userAuth, callback);
                } else {
                    gdataService.dislikeByNameAuthed(rated.id, userAuth, callback);
                }
            }
        });
    }

    public void setCommentListener(CommentEventListener commentListener) {
        commentListeners.add(commentListener);
    }

    /** A new compose row for a list of the page. */
    @Override
    public AddCommentOutline getAddCommentOutline() {
        AddCommentOutline composeOutline = AddCommentOutline.fromLayout(activity.getLayoutInflater(),
                R.layout.add_comment_footer);
        composeOutline.setExpanded(false);
        composeOutline.getView().findViewById(R.id.compose_comment_post).setOnClickListener(this);
        composeOutlines.add(composeOutline);
        return composeOutline;
    }

    /** Opens the compose rows for a comment on the video; the list shown shows its own. */
    public void addComment() {
        if (video != null && video.commentsUri != null) {
            for (AddCommentOutline composeOutline : composeOutlines) {
                composeOutline.setExpanded(true);
                composeOutline.getView().findViewById(R.id.compose_comment_text).requestFocus();
            }
        }
    }

    /** Posts the comment written in the row of the post button, signed in. */
    @Override
    public void onClick(View view) {
        final EditText composeText = (EditText) ((View) view.getParent()).findViewById(R.id.compose_comment_text);
        final String content = composeText.getText().toString().trim();
        final Video commented = video;
        if (content.length() == 0 || commented == null || commented.commentsUri == null) {
            return;
        }
        for (CommentEventListener commentListener : commentListeners) {
            commentListener.showWaitHint();
        }
        authorizer.authorizeFromActivity(activity, new SignedInCallback() {
            @Override
            protected void onAuthenticated(UserAuth userAuth) {
                gdataService.loadByNameUriAuthed(content, commented.commentsUri, userAuth,
                        AsyncCallbacks.forActivity(activity, new AsyncCallback() {
                            @Override
                            public void onSuccess(Object request, Object result) {
                                composeText.setText("");
                                for (AddCommentOutline composeOutline : composeOutlines) {
                                    composeOutline.setExpanded(false);
                                }
                                for (CommentEventListener commentListener : commentListeners) {
                                    commentListener.onCommentPosted((Comment) result);
                                }
                            }

                            @Override
                            public void onError(Object request, Exception exception) {
                                failedToPost();
                            }
                        }));
            }

            @Override
            protected void onNotAuthenticated() {
                super.onNotAuthenticated();
                failedToPost();
            }
        });
    }

    private void failedToPost() {
        toast(R.string.error_posting_comment);
        for (CommentEventListener commentListener : commentListeners) {
            commentListener.resetHint();
        }
    }

    private void toast(final int messageId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show();
            }
        });
    }

    /** An action that needs the signed-in user: without one, the user is told to sign in. */
    private abstract class SignedInCallback extends AuthCallback {
        @Override
        protected void onNotAuthenticated() {
            toast(R.string.sign_in_required);
        }

        @Override
        protected void onAuthenticationError(String account, Exception exception) {
            onNotAuthenticated();
        }
    }
}
