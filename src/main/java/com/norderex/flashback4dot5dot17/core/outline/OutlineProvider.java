package com.norderex.flashback4dot5dot17.core.outline;

/**
 * Names a style of outline rows, such as one panel's of the watch page; the app's panel styles are
 * instances of it.
 */
public final class OutlineProvider {
}
