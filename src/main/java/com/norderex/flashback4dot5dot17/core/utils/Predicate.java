/*
 * BaseListView's ALL accepts every item, to clear an adapter through removeMatching.
 */
package com.norderex.flashback4dot5dot17.core.utils;

/**
 * A test on one item, used to filter lists and adapters.
 */
public interface Predicate {

    boolean accept(Object item);
}
