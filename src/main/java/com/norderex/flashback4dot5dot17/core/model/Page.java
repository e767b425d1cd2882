/*
 * Holds one feed page. EntryParser fills it through the no-argument constructor, and Builder gives
 * an empty page.
 */
package com.norderex.flashback4dot5dot17.core.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a feed: its entries, the totals and the URIs of the neighbouring pages.
 */
public final class Page {

    public int totalResults;
    public int elementsPerPage;
    /** 1-based index of the first entry. */
    public int startIndex;
    public Uri previousUri;
    public Uri nextUri;
    /**
     * Null after the no-argument constructor until set; Builder and EntryParser always set a list.
     */
    public List<Object> entries;

    public Page() {
    }

    public Page(int totalResults, int elementsPerPage, int startIndex, Uri previousUri, Uri nextUri,
            List<Object> entries) {
        this.totalResults = totalResults;
        this.elementsPerPage = elementsPerPage;
        this.startIndex = startIndex;
        this.previousUri = previousUri;
        this.nextUri = nextUri;
        this.entries = entries;
    }

    /** Builds an empty page. */
    public static final class Builder {

        public Page build() {
            // Zero totals, start index 1 and an empty mutable list, so callers can iterate or add
            // without null checks.
            return new Page(0, 0, 1, null, null, new ArrayList<Object>());
        }
    }
}
