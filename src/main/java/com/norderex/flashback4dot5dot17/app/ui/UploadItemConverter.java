/*
 * Turns a page of Video results into a page of the same size holding video UploadEntry rows. The
 * total count, page size, start index and previous and next URIs are copied unchanged, so paging
 * keeps working while the list holds videos and transfers as one entry type.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.converter.Converter;
import com.norderex.flashback4dot5dot17.core.model.Page;
import com.norderex.flashback4dot5dot17.core.model.Video;

import java.util.ArrayList;

final class UploadItemConverter implements Converter {

    @Override
    public final Object convert(Object input) {
        Page page = (Page) input;
        ArrayList entries = new ArrayList(page.entries.size());
        for (Object video : page.entries) {
            entries.add(UploadEntry.ofVideo((Video) video));
        }

        return new Page(page.totalResults, page.elementsPerPage, page.startIndex, page.previousUri, page.nextUri, entries);
    }
}
