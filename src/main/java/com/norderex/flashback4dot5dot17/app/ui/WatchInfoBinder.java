/*
 * Fills the watch page's head and body views with one video's title, date, channel, description,
 * view count and like/dislike counts, and routes taps on the channel, like, dislike and subscribe
 * views. bindVideo stores the video and starts a profile load; its callbacks (UserProfileCallback,
 * then UserThumbnailCallback) fill the avatar and give the profile to the SubscribeHelper.
 * Subscription status comes back through onStatusChanged, which redraws the subscribe button and
 * passes settled outcomes to SubscriptionOperations. Many views are optional per layout, so each
 * is null-checked before use. updateRating and the view count read the bound video, so bindVideo
 * must run first.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.ConfigUtils;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class WatchInfoBinder implements View.OnClickListener,
        SubscriptionStatusListener {
    private final TextView titleView;
    final ImageView channelAvatar;
    private final View toChannelView;
    private final TextView channelTitle;
    private final TextView subscribeText;
    /**
     * Text colours for the two subscribe states; they are read from resources only when the head
     * has a subscribe text view, and stay 0 otherwise.
     */
    private int subscribedColor;
    private int unsubscribedColor;
    private final TextView description;
    private final TextView dateAdded;
    private final TextView numViews;
    private final TextView likesDislikes;
    private final ProgressBar likesDislikesBar;
    private final ImageButton likeButton;
    private final ImageButton dislikeButton;
    final FrameLayout subscribeButton;
    private final ProgressBar subscribeProgress;
    final Activity activity;
    private final Analytics analytics;
    private final Navigation navigation;
    private final GDataService gdataClient;
    final UriOperations imageClient;
    /**
     * Last video passed to bindVideo; it is null until then, which onClick checks before opening
     * the channel.
     */
    private Video video;
    private final SubscriptionOperations listener;
    private PlayerState likeHandler;
    private final UserProfileCallback profileCallback;
    final UserThumbnailCallback thumbnailCallback;
    /**
     * Created only when the head layout has a subscribe text view, otherwise null; it is
     * package-visible so UserProfileCallback can pass it the profile.
     */
    SubscribeHelper subscribeHelper;
    /**
     * Set when the subscribe button is tapped, and cleared when a settled status arrives while a
     * listener is present.
     */
    private boolean subscribePending = false;

    public WatchInfoBinder(FragmentActivity activity,
                           Analytics analytics,
                           Navigation navigation,
                           UserAuthorizer authorizer,
                           GDataService gdataClient,
                           UriOperations imageClient,
                           SubscriptionOperations subscriptions,
                           View head,View body
                           ) {
        this.activity = Preconditions.checkNotNull(activity, "activity cannot be null");
        this.analytics = Preconditions.checkNotNull(analytics, "analytics cannot be null");
        this.navigation = Preconditions.checkNotNull(navigation, "navigation cannot be null");
        this.gdataClient = Preconditions.checkNotNull(gdataClient, "gdataClient cannot be null");
        this.imageClient = Preconditions.checkNotNull(imageClient, "imageClient cannot be null");
        // Not null-checked like the other collaborators; onStatusChanged tests it for null before
        // forwarding.
        this.listener = subscriptions;
        // Both callbacks are built once and reused for every bindVideo call.
        this.profileCallback = new UserProfileCallback(this);
        this.thumbnailCallback = new UserThumbnailCallback(this);

        titleView = (TextView)head.findViewById(R.id.title);
        channelAvatar = (ImageView)head.findViewById(R.id.channel_avatar);
        toChannelView = head.findViewById(R.id.to_channel);
        toChannelView.setOnClickListener(this);
        channelTitle = (TextView)head.findViewById(R.id.channel_title);
        subscribeText = (TextView)head.findViewById(R.id.subscribe_text);
        // The presence of the subscribe text view decides whether this layout supports
        // subscribing. Only then are the helper, the state colours and the text transformation set
        // up. The helper is given this binder as its SubscriptionStatusListener.
        if(subscribeText!=null){
            CommentRepository commentRepository=((YouTubeApplication)activity.getApplication()).getCommentRepository();
            subscribeHelper = new SubscribeHelper(activity, analytics, authorizer, gdataClient,
                   commentRepository, this, "Watch");
            subscribedColor= activity.getResources().getColor(R.color.ics_green);
            unsubscribedColor= activity.getResources().getColor(R.color.black);
            subscribeText.setTransformationMethod(new SubscribeTextTransformation(activity));
        }

        subscribeButton =  (FrameLayout)head.findViewById(R.id.subscribe_button);
        // The button starts disabled and unclickable; onStatusChanged enables it once a settled
        // status is drawn.
        if (subscribeButton != null) {
            subscribeButton.setEnabled(false);
            subscribeButton.setOnClickListener(this);
            subscribeButton.setClickable(false);
        }
        subscribeProgress = (ProgressBar)head.findViewById(R.id.subscribe_progress);


        // Description and rating views come from the body view, while title, date, view count and
        // channel views come from the head view.
        description = (TextView)body.findViewById(R.id.description);
        dateAdded = (TextView)head.findViewById(R.id.date_added);
        numViews = (TextView)head.findViewById(R.id.num_views);

        likesDislikes = (TextView)body.findViewById(R.id.likes_dislikes);
        likesDislikesBar = (ProgressBar)body.findViewById(R.id.likes_dislikes_bar);
        // The like and dislike buttons are found by tag rather than by id.
        likeButton = (ImageButton)body.findViewWithTag("like_button");
        if (likeButton != null) {
            likeButton.setOnClickListener(this);
        }
        dislikeButton = (ImageButton)body.findViewWithTag("dislike_button");
        if (dislikeButton != null) {
            dislikeButton.setOnClickListener(this);
        }
    }

    public final void setLikeHandler(PlayerState handler) {
        likeHandler = handler;
        // The handler gets the buttons only when both exist, which matches bindVideo enabling them
        // as a pair.
        if (likeButton != null && dislikeButton != null) {
            likeHandler.bindButtons(likeButton, dislikeButton);
        }
    }

    public final void bindVideo(Video video) {
        this.video = Preconditions.checkNotNull(video, "video can't be null");
        titleView.setText(video.title);
        if (video.uploadedDate != null) {
            dateAdded.setText(DateFormat.getLongDateFormat(activity)
                    .format(video.uploadedDate));
            dateAdded.setVisibility(View.VISIBLE);
        } else {
            dateAdded.setVisibility(View.GONE);
        }

        updateLikesDislikes(video.likesCount, video.dislikesCount);

        if (subscribeText != null) {
            channelTitle.setText(video.ownerDisplayName);
        } else {
            // pad the title with a leading space
            channelTitle.setText(" " + video.ownerDisplayName);
        }

        // Both rating buttons are disabled when PlayerState.canRate rejects the video.
        boolean canRate = PlayerState.canRate(video);
        if (likeButton != null && dislikeButton != null) {
            likeButton.setEnabled(canRate);
            dislikeButton.setEnabled(canRate);
        }

        if (description != null) {
            String descr = "";
            // Each run of CR/LF characters becomes exactly one blank line, so both "a\nb" and
            // "a\r\n\r\nb" become "a\r\n\r\nb"; a null description stays empty.
            if (video.description != null) {
                // turn every run of line breaks into a blank line
                descr = video.description.replaceAll("[\\r\\n]+",
                        "\r\n\r\n");
            }
            description.setText(descr);
            // An empty description hides the view entirely.
            description.setVisibility(descr.length() > 0 ? View.VISIBLE
                    : View.GONE);
        }

        // The profile load happens only when there is an avatar view; because its callback also
        // feeds the subscribe helper, without an avatar view the helper never receives a profile.
        if (channelAvatar != null) {
            gdataClient.loadProfile(video.ownerUri, AsyncCallbacks.forActivity(
                    activity, profileCallback));
        }
    }

    public final void onClick(View view) {
        // Channel taps are ignored until a video is bound, and like/dislike taps until
        // setLikeHandler has been called.
        if (view == toChannelView && video != null) {
            analytics.trackEvent("WatchChannel");
            navigation.openChannel(video.owner);
        } else if (view == likeButton && likeHandler != null) {
            likeHandler.like();
        } else if (view == dislikeButton && likeHandler != null) {
            likeHandler.dislike();
        } else if(view==subscribeButton){
            subscribePending = true;
            subscribeHelper.toggle();
        }
    }

    private void updateLikesDislikes(long likesNum, long dislikesNum) {
        if (likesDislikes != null) {
            likesDislikes.setText(Html.fromHtml(activity.getString(
                    R.string.num_likes_and_dislikes, likesNum, dislikesNum)));
        }
        if (likesDislikesBar != null) {
            long sum = likesNum + dislikesNum;
            // Scales both counts down together until their sum fits an int, which keeps the ratio
            // for the bar. For example, 3,000,000,000 likes and 1,000,000,000 dislikes sum to
            // 4,000,000,000; one pass gives 300,000,000 and 100,000,000, so the max is 400,000,000
            // and the progress is 300,000,000.
            while (sum > Integer.MAX_VALUE) {
                likesNum = likesNum / 10;
                dislikesNum = dislikesNum / 10;
                sum = likesNum + dislikesNum;
            }
            // With no votes the bar turns indeterminate instead of showing a bar with a maximum of
            // 0.
            likesDislikesBar.setIndeterminate(sum == 0);
            likesDislikesBar.setMax((int)sum);
            likesDislikesBar.setProgress((int)likesNum);
        }
        if (numViews != null) {
            // Reads the view count from the bound video, so a video must be bound before this
            // runs.
            numViews.setText(Html.fromHtml(activity.getString(R.string.video_views,
                    video.viewCount)));
        }
    }

    /**
     * Adds one vote to the video's stored counts, not to the last values shown, and does not
     * change the video. Two calls with true both show likesCount + 1.
     */
    public final void updateRating(boolean likeSelected) {
        long likes = video.likesCount;
        long dislikes = video.dislikesCount;
        if (likeSelected) {
            likes++;
        } else {
            dislikes++;
        }
        updateLikesDislikes(likes, dislikes);
    }

    @Override
    public final void onStatusChanged(SubscribeHelper.SubscriptionStatus status) {
        // The switch draws the helper's current status, while the forwarding at the end uses the
        // status argument.
        SubscribeHelper.SubscriptionStatus currentStatus = subscribeHelper.getStatus();
        float buttonAlpha;
        if (subscribeHelper.isEnabled()) {
            buttonAlpha = 1.0f;
        } else {
            // A disabled helper dims the button by a fraction resource resolved against a base of
            // 1.
            buttonAlpha = activity.getResources().getFraction(
                    R.fraction.disabled_item_alpha, 1, 1);
        }
        switch (currentStatus) {
            case SUBSCRIBED:{
                subscribeProgress.setVisibility(View.GONE);
                subscribeText.setText(activity.getString(R.string.subscribed));
                subscribeText.setTextColor(subscribedColor);
                subscribeText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_channel_remove, 0, 0, 0);
                ConfigUtils.setViewAlpha(subscribeButton, buttonAlpha);
                subscribeText.setVisibility(View.VISIBLE);
                subscribeButton.setEnabled(true);
                subscribeButton.setClickable(true);
            }break;

            case NOT_SUBSCRIBED:
            case ERROR:{
                subscribeProgress.setVisibility(View.GONE);
                subscribeText.setText(activity.getString(R.string.subscribe));
                subscribeText.setTextColor(unsubscribedColor);
                subscribeText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_channel_add, 0, 0, 0);
                ConfigUtils.setViewAlpha(subscribeButton, buttonAlpha);
                subscribeText.setVisibility(View.VISIBLE);
                subscribeButton.setEnabled(true);
                subscribeButton.setClickable(true);
            }
                break;
            // While working, the text is INVISIBLE so it still takes its space and the button
            // keeps its size, the spinner shows at full alpha, and the button is locked against
            // repeated taps.
            case WORKING:{
                ConfigUtils.setViewAlpha(subscribeButton, 1f);
                subscribeText.setVisibility(View.INVISIBLE);
                subscribeProgress.setVisibility(View.VISIBLE);
                subscribeButton.setEnabled(false);
                subscribeButton.setClickable(false);
            }break;

            default:
                break;
        }

        // Only settled statuses are forwarded. ERROR clears the pending flag without notifying
        // anyone, and NOT_SUBSCRIBED passes the bound video's owner URI.
        if (listener != null && status != SubscribeHelper.SubscriptionStatus.WORKING) {
            subscribePending = false;
            if (status == SubscribeHelper.SubscriptionStatus.SUBSCRIBED) {
                listener.onSubscribed(subscribeHelper.getSubscription());
            } else if (status == SubscribeHelper.SubscriptionStatus.NOT_SUBSCRIBED) {
                listener.unsubscribe(video.ownerUri);
            }
        }
    }
}
