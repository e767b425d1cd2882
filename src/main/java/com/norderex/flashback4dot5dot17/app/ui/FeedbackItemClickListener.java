/*
 * Acts on the row chosen in the feedback dialog. Position 0 opens the feedback web page and
 * position 1 starts a bug report; both dismiss the dialog first.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.utils.BugReporter;
import com.norderex.flashback4dot5dot17.core.utils.IntentUtils;
import com.norderex.flashback4dot5dot17.core.utils.SystemUtils;

final class FeedbackItemClickListener implements AdapterView.OnItemClickListener {
    final FeedbackDialogBuilder builder;
    final Dialog dialog;

    FeedbackItemClickListener(FeedbackDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (position) {
            // Any other position does nothing and leaves the dialog open.
            default:
                break;
            case 0:
                this.dialog.dismiss();
                // The feedback URI is built from the uri_feedback string resource and a parameter
                // that SystemUtils derives for this activity.
                IntentUtils.viewUri(builder.activity,
                        Uri.parse(IntentUtils
                                .buildUri(builder.activity,
                                        SystemUtils.getFeedbackParameter(builder.activity),
                                        R.string.uri_feedback)));
                break;
            case 1:
                this.dialog.dismiss();
                BugReporter.startReport(builder.activity);
        }

    }
}
