package com.norderex.flashback4dot5dot17.app.compat;

/**
 * The options menu a page can add to.
 */
public interface SupportMenu {
}
