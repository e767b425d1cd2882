package com.norderex.flashback4dot5dot17.app.compat;

/**
 * The action bar a page is shown under.
 */
public interface SupportActionBar {
}
