/*
 * Each constant is its own new OutlineProvider, so styles are told apart by which instance is
 * used. PanelStyles refers to these same instances. The private constructor keeps the holder from
 * being instantiated.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.outline.OutlineProvider;

/**
 * The row styles of the watch page's panels.
 */
final class OutlineIds {
    static final OutlineProvider PLAYLIST_VIDEOS = new OutlineProvider();
    static final OutlineProvider SHARED = new OutlineProvider();
    static final OutlineProvider PLAYLIST_VIDEOS_EXTRA = new OutlineProvider();
    static final OutlineProvider RELATED_VIDEOS = new OutlineProvider();
    static final OutlineProvider RELATED_VIDEOS_EXTRA = new OutlineProvider();
    static final OutlineProvider COMMENTS = new OutlineProvider();
    static final OutlineProvider ARTIST_TRACKS = new OutlineProvider();
    static final OutlineProvider RELATED_ARTISTS = new OutlineProvider();

    private OutlineIds() {
    }
}
