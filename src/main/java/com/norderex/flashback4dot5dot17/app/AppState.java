package com.norderex.flashback4dot5dot17.app;

/**
 * The app's state that its pages share; the watch page only passes it on.
 */
public final class AppState {
}
