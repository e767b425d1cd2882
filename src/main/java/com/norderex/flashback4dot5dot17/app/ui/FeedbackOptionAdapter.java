/*
 * Renders FeedbackOption rows for the feedback dialog by inflating feedback_list_item and filling
 * its title and subtitle from the option's string resources. Items are stored through the
 * ViewController superclass's addItem and read back with getItem.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

final class FeedbackOptionAdapter extends ViewController {
    final FeedbackDialogBuilder builder;
    private final LayoutInflater inflater;

    public FeedbackOptionAdapter(FeedbackDialogBuilder builder, Context context) {
        this.builder = builder;
        Preconditions.checkNotNull(context, "context may not be null");
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is reset. A new row is inflated without
        // attaching it to the parent, because the list adds it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.feedback_list_item, parent, false);
        }

        FeedbackOption option = (FeedbackOption) this.getItem(position);
        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        TextView subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
        // A missing title or subtitle view is skipped rather than causing a failure.
        if (titleView != null) {
            titleView.setText(option.titleRes);
        }

        if (subtitleView != null) {
            subtitleView.setText(option.subtitleRes);
        }

        return convertView;
    }
}
