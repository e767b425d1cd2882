package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.core.model.Playlist;

/**
 * Default click handling: opens the playlist's content URI through navigation, with false as the
 * second openPlaylist argument.
 */
final class PlaylistOpener implements OnPlaylistClickListener {
    final Navigation navigation;

    PlaylistOpener(Navigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public final void onPlaylistClick(Playlist playlist) {
        this.navigation.openPlaylist(playlist.contentUri, false);
    }
}
