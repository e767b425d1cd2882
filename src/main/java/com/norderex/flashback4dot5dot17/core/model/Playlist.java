/*
 * Plain playlist model; EntryParser parses contentUri from a string into a Uri.
 */
package com.norderex.flashback4dot5dot17.core.model;

import android.net.Uri;

/**
 * A playlist; contentUri is the feed of its videos.
 */
public final class Playlist {

    public String title;
    public String summary;
    public String author;
    /** Number of videos in the playlist. */
    public int size;
    public Uri contentUri;
}
