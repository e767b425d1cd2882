/*
 * Receives the Playlist created by CreatePlaylistCallback after a successful request.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.model.Playlist;

public interface PlaylistCreatedListener {
    void onPlaylistCreated(Playlist playlist);
}
