/*
 * Renders one activity-feed event row. The title is built from a string resource chosen by the
 * event's action, with the event's subject put in bold in place of the %1$s placeholder. The
 * event's target video is bound by a nested binder that comes from the factory's video renderer
 * factory. The title builder and the bold span are made once per row and reused on every bind, and
 * the strings and padding size come from the factory's Resources.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.model.Event;

final class EventRenderer implements ItemBinder {
    final EventRendererFactory parent;

    /**
     * Reused across binds; bindView clears it first so an earlier event's title does not stay in
     * front.
     */
    private final SpannableStringBuilder builder;
    private final ItemBinder renderer;

    /**
     * One span instance per row; setting it again on the cleared builder leaves a single bold
     * range.
     */
    private final StyleSpan styleSpan;
    private final TextView titleView;
    private final View view;

    EventRenderer(EventRendererFactory parent, View view, ViewGroup parentView) {
        this.parent = parent;
        // Every later lookup and the nested video binder work inside this child view, not the
        // whole item view.
        this.view = view.findViewById(R.id.event_item);
        this.titleView = (TextView) this.view.findViewById(R.id.text);
        // The video binder shares this row view, so bindView fills the video fields in the same
        // row when it passes the target video.
        this.renderer = parent.videoRendererFactory.createViewHolder(this.view, parentView);
        this.builder = new SpannableStringBuilder();
        this.styleSpan = new StyleSpan(Typeface.BOLD);
    }

    @Override
    public final View bindView(int position, Object item) {
        Event event = (Event) item;
        String text = null;
        // Must come before appending, or the new title would be added after the old one.
        this.builder.clear();
        String subject = event.subject;
        switch (event.action) {
            case FRIEND_ADDED:
                text = this.parent.resources.getString(R.string.event_friend_added);
                break;
            case VIDEO_UPLOADED:
                text = this.parent.resources.getString(R.string.event_video_uploaded);
                break;
            case VIDEO_LIKED:
                text = this.parent.resources.getString(R.string.event_video_liked);
                break;
            case VIDEO_FAVORITED:
                text = this.parent.resources.getString(R.string.event_video_favorited);
                break;
            case VIDEO_COMMENTED:
                text = this.parent.resources.getString(R.string.event_video_commented);
                break;
            case VIDEO_ADDED_TO_PLAYLIST:
                text = this.parent.resources.getString(R.string.event_video_added_to_playlist);
                break;
            // For recommendations the subject is dropped, so the string goes in as it is, with no
            // bold range.
            case VIDEO_RECOMMENDED:
                text = this.parent.resources.getString(R.string.event_video_recommended);
                subject = null;
                break;
            case VIDEO_SHARED:
                text = this.parent.resources.getString(R.string.event_video_shared);
                break;
            case BULLETIN_POSTED:
                text = this.parent.resources.getString(R.string.event_bulletin_posted);
                break;
            case USER_SUBSCRIPTION_ADDED:
                text = this.parent.resources.getString(R.string.event_user_subscription_added);
                break;
        }
        // Put the subject in place of the placeholder and make it bold
        int pos = text.indexOf("%1$s");
        // The span starts at the placeholder's index in the raw text. That index still holds after
        // replacement because the text before it is unchanged. Example: "X added %1$s" with
        // subject "Bob" gives pos 8 and a bold span from 8 to 11.
        if (pos == -1 || subject == null) {
            // Also taken when the string has no placeholder; no span is set then.
            this.builder.append(text);
        } else {
            text = text.replace("%1$s", subject);
            this.builder.append(text);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the subject out of
            // the bold range.
            this.builder.setSpan(this.styleSpan, pos, subject.length() + pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.titleView.setText(this.builder);
        // Binds the event's target video, not the event itself, into the same row.
        this.renderer.bindView(position, event.targetVideo);
        int vpadding = this.parent.resources.getDimensionPixelSize(R.dimen.list_item_vpadding);
        // Only the top padding changes. It is reset to the dimension on every bind, while left,
        // right and bottom keep their current values.
        this.view.setPadding(this.view.getPaddingLeft(), vpadding, this.view.getPaddingRight(), this.view.getPaddingBottom());
        return this.view;
    }
}
