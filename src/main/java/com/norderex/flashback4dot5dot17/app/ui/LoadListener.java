/*
 * PagedLoader calls it instead of opening the watch page when one is given.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.model.Video;

/**
 * Told when a video of a PagedLoader's list is tapped, with its position in the list.
 */
public interface LoadListener {
    void playVideo(Video video, int position);
}
