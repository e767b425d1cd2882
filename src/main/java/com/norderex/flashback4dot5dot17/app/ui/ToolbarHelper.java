package com.norderex.flashback4dot5dot17.app.ui;

/**
 * The toolbar of a page that shows a playlist chooser. The chooser takes one but uses none of it.
 */
public final class ToolbarHelper {
}
