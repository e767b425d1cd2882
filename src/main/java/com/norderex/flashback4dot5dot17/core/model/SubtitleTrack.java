package com.norderex.flashback4dot5dot17.core.model;

import android.net.Uri;

/**
 * A subtitle (caption) track of a video.
 */
public final class SubtitleTrack {
    /** Where the track's text is read from. */
    public Uri uri;
}
