/*
 * Joins a header, a body and a separator into one outline, and makes itself the listener of both
 * the paging outline and the status row. Load events from paging drive the status row: loading,
 * bound status, hidden, or error. Load-more and refresh taps from the row go back to paging as
 * loadMore and retry. These handlers are final, so subclasses supply only the parts.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;

import com.norderex.flashback4dot5dot17.app.adapter.AddCommentOutline;
import com.norderex.flashback4dot5dot17.app.adapter.CommentListener;
import com.norderex.flashback4dot5dot17.app.adapter.ExpandableTextRenderer;
import com.norderex.flashback4dot5dot17.app.adapter.PagedCommentsOutline;
import com.norderex.flashback4dot5dot17.app.adapter.VideoListOutline;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.outline.Outline;

/**
 * A watch-page section of videos: a heading that opens and closes the body (a grid of paged videos
 * and its status row), then a separator. The status row offers "load more" while the feed has a
 * next page.
 */
public abstract class VideoSectionView extends Outline implements CommentListener, ContentListener {
    final Activity activity;
    final UserAuthorizer authorizer;
    final GDataRequestFactory factory;
    final int pageSize;
    final VideoListOutline contentOutline;
    final PagedCommentsOutline pagingOutline;
    /**
     * The same object as pagingOutline, kept under a second name for binding the status row.
     */
    final PagedCommentsOutline buttonBinder;
    final ButtonStatusOutline buttonStatus;
    private final ExpandableTextRenderer headerOutline;
    private final AddCommentOutline dividerOutline;
    Video video;

    protected VideoSectionView(Activity activity, UserAuthorizer authorizer,
            GDataRequestFactory factory, int pageSize, VideoListOutline contentOutline,
            Outline bodyOutline, ExpandableTextRenderer headerOutline,
            ButtonStatusOutline buttonStatus, PagedCommentsOutline pagingOutline,
            int separatorLayout) {
        // Inflates the separator layout into the divider outline, then hands everything to the
        // private constructor.
        this(activity, authorizer, factory, pageSize, contentOutline, bodyOutline, headerOutline,
                buttonStatus, pagingOutline,
                AddCommentOutline.fromLayout(activity.getLayoutInflater(), separatorLayout));
    }

    private VideoSectionView(Activity activity, UserAuthorizer authorizer,
            GDataRequestFactory factory, int pageSize, VideoListOutline contentOutline,
            Outline bodyOutline, ExpandableTextRenderer headerOutline,
            ButtonStatusOutline buttonStatus, PagedCommentsOutline pagingOutline,
            AddCommentOutline dividerOutline) {
        super(headerOutline, bodyOutline, dividerOutline);
        this.activity = activity;
        this.authorizer = authorizer;
        this.factory = factory;
        this.pageSize = pageSize;
        this.contentOutline = contentOutline;
        this.pagingOutline = pagingOutline;
        this.buttonBinder = pagingOutline;
        this.buttonStatus = buttonStatus;
        this.headerOutline = headerOutline;
        this.dividerOutline = dividerOutline;
        // Registered here, so load events and taps reach this section from construction on.
        pagingOutline.setListener(this);
        buttonStatus.setListener(this);
    }

    public final void setHeaderVisible(boolean visible) {
        headerOutline.setVisible(visible);
    }

    public final void setDividerVisible(boolean visible) {
        dividerOutline.setVisible(visible);
    }

    @Override
    public final void onLoadStarted() {
        buttonStatus.showLoading();
    }

    @Override
    public final void onLoadSucceeded() {
        // Success and the end of the feed bind the row the same way; the binder decides what it
        // shows.
        buttonBinder.bindStatus(buttonStatus, true);
    }

    @Override
    public final void onAllLoaded() {
        buttonBinder.bindStatus(buttonStatus, true);
    }

    @Override
    public final void onNoComments() {
        // With nothing loaded there is no status row at all.
        buttonStatus.hide();
    }

    @Override
    public final void onRetryStarted() {
    }

    @Override
    public final void showError(String message, boolean retry) {
        // The retry flag decides whether the error row offers a retry.
        buttonStatus.showError(message, retry);
    }

    @Override
    public final void onLoadMore() {
        pagingOutline.loadMore();
    }

    @Override
    public final void onRefresh() {
        // A refresh does not reload from scratch; it asks paging to retry.
        pagingOutline.retry();
    }

    @Override
    public final boolean onItemSelected(int index) {
        // Item selection is never handled here; false reports it as not handled.
        return false;
    }
}
