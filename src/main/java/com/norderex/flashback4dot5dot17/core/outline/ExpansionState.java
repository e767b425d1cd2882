/*
 * Lets a heading ask whether something is open, and flip it.
 */
package com.norderex.flashback4dot5dot17.core.outline;

/**
 * Something that a heading opens and closes.
 */
public interface ExpansionState {
    boolean isExpanded();

    void toggle();
}
