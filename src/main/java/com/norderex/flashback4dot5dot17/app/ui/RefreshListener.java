package com.norderex.flashback4dot5dot17.app.ui;

/**
 * Asks for a refresh; WatchPage2 hands it to MusicVideoController.
 */
public interface RefreshListener {

    public void onRefresh();

}
