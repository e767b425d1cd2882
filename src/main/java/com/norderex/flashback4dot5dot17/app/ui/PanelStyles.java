/*
 * Gives the landscape watch page's panels short names for OutlineIds styles. Each constant holds
 * the very same OutlineProvider reference as its OutlineIds source, so reference comparisons
 * between the two still match.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.outline.OutlineProvider;

/**
 * The OutlineIds styles under the names the landscape watch page gives them.
 */
final class PanelStyles {
    static final OutlineProvider PLAYLIST = OutlineIds.PLAYLIST_VIDEOS;
    static final OutlineProvider COMMON = OutlineIds.SHARED;
    /**
     * The _MORE names point at the _EXTRA variants of the playlist and related-video styles.
     */
    static final OutlineProvider PLAYLIST_MORE = OutlineIds.PLAYLIST_VIDEOS_EXTRA;
    static final OutlineProvider RELATED = OutlineIds.RELATED_VIDEOS;
    static final OutlineProvider RELATED_MORE = OutlineIds.RELATED_VIDEOS_EXTRA;
    static final OutlineProvider COMMENTS = OutlineIds.COMMENTS;
    static final OutlineProvider ARTIST = OutlineIds.ARTIST_TRACKS;
    static final OutlineProvider RELATED_ARTISTS = OutlineIds.RELATED_ARTISTS;

    /**
     * Holds only constants, so it is never instantiated.
     */
    private PanelStyles() {
    }
}
