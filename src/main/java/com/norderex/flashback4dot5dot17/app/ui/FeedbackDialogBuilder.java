/*
 * Builds a dialog listing two feedback choices, general feedback and bug report, each with a title
 * and subtext. The adapter and the click listener keep a reference to this builder to reach its
 * activity. The listener also receives the dialog so it can dismiss it.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class FeedbackDialogBuilder {
    final Activity activity;

    public FeedbackDialogBuilder(Activity activity) {
        this.activity = Preconditions
                .checkNotNull(activity, "activity may not be null");
    }

    public final Dialog createDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(R.string.feedback_dialog_title);
        ListView listView = new ListView(activity);
        FeedbackOptionAdapter adapter = new FeedbackOptionAdapter(this, activity);
        // The order of these addItem calls sets positions 0 and 1, which FeedbackItemClickListener
        // switches on.
        adapter.addItem(new FeedbackOption(R.string.feedback_dialog_feedback_option,
                R.string.feedback_dialog_feedback_subtext));
        adapter.addItem(new FeedbackOption(R.string.feedback_dialog_bug_option,
                R.string.feedback_dialog_bug_subtext));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FeedbackItemClickListener(this, dialog));
        dialog.setContentView(listView);
        return dialog;
    }
}
