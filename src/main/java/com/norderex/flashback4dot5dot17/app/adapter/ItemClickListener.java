/*
 * Callback for taps on VideoListOutline items, passing the outline and the tapped position.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

/**
 * Told of a tap on an item of a VideoListOutline, by the item's position.
 */
public interface ItemClickListener {
    void onItemClick(VideoListOutline parent, int position);
}
