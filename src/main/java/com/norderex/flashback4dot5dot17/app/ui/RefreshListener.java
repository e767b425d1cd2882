package com.norderex.flashback4dot5dot17.app.ui;

/**
 * Asks for a refresh; AbstractWatchPage hands it to MusicVideoController.
 */
public interface RefreshListener {

    public void onRefresh();

}
