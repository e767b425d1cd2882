package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;

/**
 * The list of the user's uploads, one UploadRenderer row per video.
 */
public final class UploadAdapter extends HeaderFooterAdapter {

    public UploadAdapter(Context context, int layoutId, UploadRenderer renderer) {
        super(context, layoutId, renderer);
    }
}
