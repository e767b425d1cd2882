/*
 * Click handler that tells its EditVideoActivity to save the video, whichever view it is attached
 * to.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.view.View;

final class EditVideoClickListener implements View.OnClickListener {
    final EditVideoActivity activity;

    EditVideoClickListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.saveVideo();
    }

}
