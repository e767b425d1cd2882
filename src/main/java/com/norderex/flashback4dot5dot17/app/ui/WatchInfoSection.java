/*
 * Packages the watch info head and a collapsible body as an Outline with a separator, backed by a
 * WatchInfoBinder that does the data binding. create inflates the two layouts, wraps them in
 * AddCommentOutline holders and builds the section. The public bind and rating methods delegate to
 * the binder. Tapping the title toggles the body and flips the chevron, and the section starts
 * collapsed.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.adapter.AddCommentOutline;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.outline.Outline;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.model.Video;

public final class WatchInfoSection extends Outline implements View.OnClickListener {
    private final WatchInfoBinder info;
    private final AddCommentOutline bodyHolder;
    private final TextView toggleView;

    /**
     * The layouts are inflated without a parent. The same views go both to the outline holders and
     * to the binder, so the views the outline shows are the ones the binder fills.
     */
    public static WatchInfoSection create(
            FragmentActivity activity,
            Analytics analytics,
            Navigation navigation,
            UserAuthorizer authorizer,
            GDataService gdataClient,
            UriOperations imageClient,
            SubscriptionOperations subscriptions) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View infoHead = layoutInflater.inflate(R.layout.watch_info_head, null, false);
        View infoBody = layoutInflater.inflate(R.layout.watch_info_body, null, false);
        AddCommentOutline head = new AddCommentOutline(infoHead);
        AddCommentOutline body = new AddCommentOutline(infoBody);
        return new WatchInfoSection(head, body, activity,analytics,navigation,authorizer
                ,gdataClient,imageClient,subscriptions);
    }

    private WatchInfoSection(AddCommentOutline head,
                             AddCommentOutline body,
                             FragmentActivity activity,
                             Analytics analytics,
                             Navigation navigation,
                             UserAuthorizer authorizer,
                             GDataService gdataClient,
                             UriOperations imageClient,
                             SubscriptionOperations subscriptions) {
        // The separator is inflated from its own layout and passed as the third part of the
        // outline.
        super(head, body,
                AddCommentOutline.fromLayout(activity.getLayoutInflater(),
                        R.layout.watch_section_separator));
        info = new WatchInfoBinder(activity, analytics, navigation, authorizer,
                gdataClient, imageClient, subscriptions, head.getView(), body.getView());

        bodyHolder = body;
        // This is the same R.id.title view the binder writes the video title into; here it also
        // serves as the expand toggle.
        toggleView = (TextView) head.getView().findViewById(R.id.title);
        toggleView.setOnClickListener(this);
        // Starting collapsed also sets the down chevron.
        setExpanded(false);
    }

    public final void bindVideo(Video video) {
        info.bindVideo(video);
    }

    public final void setLikeHandler(PlayerState handler) {
        info.setLikeHandler(handler);
    }

    public final void updateRating(boolean likeSelected) {
        info.updateRating(likeSelected);
    }

    public final void onClick(View v) {
        if (v == toggleView) {
            // need to toggle
            boolean expanded = bodyHolder.isExpanded();
            setExpanded(!expanded);
        }
    }

    @Override
    public final boolean isItemExpandable(int index) {
        // Always false, so expansion is driven only by title taps and not by the outline's
        // per-item expansion.
        return false;
    }

    public final AddCommentOutline getBodyHolder() {
        return bodyHolder;
    }

    /**
     * The chevron points up when expanded and down when collapsed; it is set together with the
     * body state so the two stay in step.
     */
    private void setExpanded(boolean expanded) {
        int drawable = expanded ? R.drawable.ic_chevron_up
                : R.drawable.ic_chevron_down;
        toggleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
        bodyHolder.setExpanded(expanded);
    }

    public final void resetExpanded(boolean expanded) {
        bodyHolder.setExpanded(false);
    }
}
