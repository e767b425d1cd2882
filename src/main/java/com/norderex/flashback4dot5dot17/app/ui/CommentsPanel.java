package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.adapter.AddCommentOutline;
import com.norderex.flashback4dot5dot17.app.adapter.CommentListener;
import com.norderex.flashback4dot5dot17.app.adapter.CommentRendererFactory;
import com.norderex.flashback4dot5dot17.app.adapter.ExpandableTextRenderer;
import com.norderex.flashback4dot5dot17.app.adapter.PagedCommentsOutline;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.outline.Outline;
import com.norderex.flashback4dot5dot17.core.outline.OutlineProvider;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.model.Comment;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

/**
 * Panel for a video's comments. It has a heading, then a body (add-comment header, paged comment
 * list, status row), then a separator. It also receives comment-posting events and status-row
 * events.
 */
public final class CommentsPanel extends Outline implements View.OnClickListener, CommentListener,
        CommentEventListener, ContentListener {
    private final AddCommentOutline addCommentOutline;
    private final PagedCommentsOutline pagedCommentsOutline;
    private final ButtonStatusOutline buttonStatusOutline;
    private final Outline bodyOutline;
    private final Activity activity;
    private final GDataRequestFactory requestFactory;
    private final PlayerState videoActionsHelper;
    private final EditText commentEditText;
    /**
     * Holds the page size passed in. It is sent as the second argument of createCommentsRequest.
     */
    private final int pageSize;
    private final String noCommentsMessage;

    /**
     * create a comment panel with the landscape layouts
     * 
     * @param activity the activity
     * @param gdataClient the gdata client
     * @param commentRepository the comment repository
     * @param videoActionsHelper helper for comment modifications
     * @param pageSize the first paging value
     * @param maxResults the second paging value
     * @param prefetchCount the third paging value
     * @param commentsProvider the comments layout provider
     * @param headingProvider the heading  provider
     * @return the new comment panel
     */
    public static CommentsPanel createLandscape(final Activity activity,
            GDataService gdataClient,
            CommentRepository commentRepository,
            PlayerState videoActionsHelper,
            int pageSize,
            int maxResults,
            int prefetchCount,
            OutlineProvider commentsProvider,
            OutlineProvider headingProvider) {
        return createPanel(activity,
                gdataClient,
                commentRepository,
                videoActionsHelper,
                pageSize,
                maxResults,
                prefetchCount,
                commentsProvider,
                headingProvider,
                R.layout.collapsible_panel_heading_land,
                R.layout.add_comment_header_land,
                R.layout.comment_item_land,
                R.layout.button_status_outline_land,
                R.layout.watch_section_separator_land);
    }
    
    /**
     * create a comment panel with the default layouts
     * 
     * @param activity the activity
     * @param gdataClient the gdata client
     * @param commentRepository the comment repository
     * @param videoActionsHelper helper for comment modifications
     * @param pageSize the first paging value
     * @param maxResults the second paging value
     * @param prefetchCount the third paging value
     * @param commentsProvider the comments layout provider
     * @param headingProvider the heading  provider
     * @return the new comment panel
     */
    public static CommentsPanel create(final Activity activity,
            GDataService gdataClient,
            CommentRepository commentRepository,
            PlayerState videoActionsHelper,
            int pageSize,
            int maxResults,
            int prefetchCount,
            OutlineProvider commentsProvider,
            OutlineProvider headingProvider) {
        return createPanel(activity,
                gdataClient,
                commentRepository,
                videoActionsHelper,
                pageSize,
                maxResults,
                prefetchCount,
                commentsProvider,
                headingProvider,
                R.layout.collapsible_panel_heading,
                R.layout.add_comment_header,
                R.layout.comment_item,
                R.layout.button_status_outline,
                R.layout.watch_section_separator);
    }

    /**
     * create a comment panel
     * 
     * @param activity the activity
     * @param gdataClient the gdata client
     * @param commentRepository the comment repository
     * @param videoActionsHelper helper for comment modifications
     * @param pageSize the first paging value
     * @param maxResults the second paging value
     * @param prefetchCount the third paging value
     * @param commentsProvider the comments layout provider
     * @param headingProvider the heading  provider
     * @param headingLayout heading layout to use
     * @param addCommentHeaderLayout the addCommentHeaderLayout to use
     * @param commentItemLayout the commentItemLayout to use
     * @param buttonStatusLayout the buttonStatusLayout to use
     * @param separatorLayout the layout of the separator
     * @return the new comment panel
     */
    private static CommentsPanel createPanel(final Activity activity,
            GDataService gdataClient,
            CommentRepository commentRepository,
            PlayerState videoActionsHelper,
            int pageSize,
            int maxResults,
            int prefetchCount,
            OutlineProvider commentsProvider,
            OutlineProvider headingProvider,
            int headingLayout,
            int addCommentHeaderLayout,
            int commentItemLayout,
            int buttonStatusLayout,
            int separatorLayout) {

        final String commentsText = activity.getResources().getString(R.string.comments);
        final String loadMoreText = activity.getResources().getString(R.string.load_more_label);

        // Inflated with no parent. AddCommentOutline owns the resulting view.
        View addCommentHeader = activity.getLayoutInflater().inflate(addCommentHeaderLayout, null);
        AddCommentOutline commentOutline = new AddCommentOutline(addCommentHeader);

        PagedCommentsOutline pagedCommentsOutline = new PagedCommentsOutline(activity,
                commentItemLayout, new CommentRendererFactory(activity), gdataClient.getCommentsSource(),
                commentRepository, pageSize, maxResults, prefetchCount, commentsProvider);

        ButtonStatusOutline buttonStatusOutline =
                new ButtonStatusOutline(activity.getLayoutInflater(), buttonStatusLayout, null,
                        loadMoreText);


        // setup body
        Outline bodyOutline = new Outline(commentOutline, pagedCommentsOutline, buttonStatusOutline);

        // The heading gets the fixed "comments" text, unlike ArtistTracksPanel, whose text is set
        // later.
        ExpandableTextRenderer headingOutline = new ExpandableTextRenderer(activity, headingProvider,
                commentsText, headingLayout, bodyOutline);

        return new CommentsPanel(activity, gdataClient, videoActionsHelper, pageSize, commentOutline,
                headingOutline, bodyOutline, pagedCommentsOutline, buttonStatusOutline, separatorLayout);
    }

    private CommentsPanel(Activity activity, GDataService gdataClient,
            PlayerState videoActionsHelper, int pageSize, AddCommentOutline addCommentOutline,
            ExpandableTextRenderer headingOutline, Outline bodyOutline,
            PagedCommentsOutline pagedCommentsOutline, ButtonStatusOutline buttonStatusOutline,
            int separatorLayout) {
        super(headingOutline, bodyOutline, AddCommentOutline.fromLayout(activity.getLayoutInflater(),
                separatorLayout));

        this.addCommentOutline = Preconditions.checkNotNull(addCommentOutline,
                "addCommentOutline cannot be null");
        this.pagedCommentsOutline = Preconditions.checkNotNull(pagedCommentsOutline,
                "pagedOutline cannot be null");
        // Load progress, empty and error events from the list come back to this panel.
        this.pagedCommentsOutline.setListener(this);
        this.buttonStatusOutline = Preconditions.checkNotNull(buttonStatusOutline,
                "buttonStatusOutline cannot be null");
        this.buttonStatusOutline.setListener(this);
        this.bodyOutline = Preconditions.checkNotNull(bodyOutline, "bodyOutline cannot be null");
        this.activity = Preconditions.checkNotNull(activity, "activity cannot be null");
        this.requestFactory = gdataClient.getRequestFactory();
        this.videoActionsHelper = Preconditions.checkNotNull(videoActionsHelper,
                "videoActionsHelper cannot be null");
        // PlayerState reports posting progress back here (showWaitHint, onCommentPosted,
        // resetHint).
        this.videoActionsHelper.setCommentListener(this);
        // The header layout must contain add_comment_edit_text. If it does not, this is null and
        // the next line throws.
        this.commentEditText =
                (EditText) addCommentOutline.getView().findViewById(R.id.add_comment_edit_text);
        // A tap on the edit text goes to onClick, which calls addComment.
        this.commentEditText.setOnClickListener(this);
        this.pageSize = pageSize;
        this.noCommentsMessage = activity.getResources().getString(R.string.no_comments_found);
    }

    /**
     * Same as bindVideo(null): hides the add-comment header and clears the list.
     */
    public final void clearVideo() {
        this.bindVideo(null);
    }

    public final void bindVideo(Video video) {
        if (video != null) {
            // A null commentsUri means comments are disabled. The header is hidden and a message
            // is shown without retry. The list itself is not cleared in this branch.
            if (video.commentsUri != null) {
                this.addCommentOutline.setVisible(true);
                this.commentEditText.setHint(R.string.comment_hint);
                this.pagedCommentsOutline.load(new GDataRequest[] {this.requestFactory
                        .createCommentsRequest(video.commentsUri, this.pageSize)});
            } else {
                this.addCommentOutline.setVisible(false);
                this.buttonStatusOutline.showMessage(
                        this.activity.getResources().getString(R.string.comments_disabled), false);
            }
        } else {
            // With no video, the status row is left as it was.
            this.addCommentOutline.setVisible(false);
            this.pagedCommentsOutline.clear();
        }

    }

    @Override
    public final void onClick(View button) {
        this.videoActionsHelper.addComment();
    }

    @Override
    public final void showWaitHint() {
        this.commentEditText.setHint(R.string.comment_hint_wait);
    }

    @Override
    public final void onCommentPosted(Comment comment) {
        // A newly posted comment goes to the top of the list, and the normal hint is restored.
        this.pagedCommentsOutline.insertItem(0, comment);
        this.commentEditText.setHint(R.string.comment_hint);
    }

    @Override
    public final void resetHint() {
        this.commentEditText.setHint(R.string.comment_hint);
    }

    @Override
    public final void onLoadStarted() {
        this.buttonStatusOutline.showLoading();
    }

    @Override
    public final void onLoadSucceeded() {
        this.buttonStatusOutline.showButton();
    }

    @Override
    public final void onRetryStarted() {
        this.buttonStatusOutline.showButton();
    }

    @Override
    public final boolean onItemSelected(int index) {
        return false;
    }

    @Override
    public final void onNoComments() {
        this.buttonStatusOutline.showMessage(this.noCommentsMessage, false);
    }

    @Override
    public final void onAllLoaded() {
        this.buttonStatusOutline.hide();
    }

    @Override
    public final void showError(String errorMessage, boolean retryButtonEnabled) {
        this.buttonStatusOutline.showError(errorMessage, retryButtonEnabled);
    }

    @Override
    public final void onLoadMore() {
        // Load more and retry are both handled by the paged list, which reports back through the
        // listener methods above.
        this.pagedCommentsOutline.loadMore();
    }

    @Override
    public final void onRefresh() {
        this.pagedCommentsOutline.retry();
    }

    public final void setLoading(boolean loading) {
        this.bodyOutline.setLoading(loading);
    }
}
