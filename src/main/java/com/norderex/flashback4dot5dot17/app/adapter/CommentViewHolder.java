/*
 * Fills one comment row with its author, formatted publish time and body text, and shows a
 * separator on every row except position 0. The child views are looked up once in the constructor
 * and reused on each bind. Date formatting uses the Resources held by the factory that made the
 * holder.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.model.Comment;
import com.norderex.flashback4dot5dot17.core.utils.DateFormatter;

final class CommentViewHolder implements ItemBinder {
    final CommentRendererFactory factory;

    private final TextView author;
    private final TextView content;
    private final View separator;
    private final TextView time;
    private final View view;

    public CommentViewHolder(CommentRendererFactory factory, View view) {
        this.factory = factory;
        this.view = view;
        // Any of these lookups may return null when the layout lacks that view; bindView checks
        // each one and skips it.
        this.author = (TextView) view.findViewById(R.id.author);
        this.time = (TextView) view.findViewById(R.id.time);
        this.content = (TextView) view.findViewById(R.id.comment);
        this.separator = view.findViewById(R.id.comment_separator);
    }

    @Override
    public final View bindView(int position, Object item) {
        // The item must be a Comment; any other type fails this cast.
        Comment comment = (Comment) item;
        // Each bind writes every view that is present, so a holder reused for another position
        // shows no leftover text, and the separator becomes visible again after a position-0 bind.
        if (this.author != null) {
            this.author.setText(comment.author);
        }
        if (this.time != null) {
            this.time.setText(DateFormatter.format(comment.publishedDate, this.factory.resources));
        }
        if (this.content != null) {
            this.content.setText(comment.content);
        }
        // The hidden separator takes no space.
        if (this.separator != null) {
            // The first comment has no separator above it
            this.separator.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
        // Returns the whole row view, not one of its children.
        return this.view;
    }
}
