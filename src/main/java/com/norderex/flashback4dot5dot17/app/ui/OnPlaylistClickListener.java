/*
 * Receives the playlist a user tapped in a playlist list.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.model.Playlist;

public interface OnPlaylistClickListener {
    void onPlaylistClick(Playlist playlist);
}
