/*
 * Decides whether a long click on a playlist is handled.
 */
package com.norderex.flashback4dot5dot17.app.ui;

public interface PlaylistLongClickListener {
    boolean canSelect();
}
