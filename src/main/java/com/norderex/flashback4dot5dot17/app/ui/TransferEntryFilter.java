/*
 * Accepts an upload entry when its transfer is a different object with the same file path; entries
 * without a transfer, and the filter's own transfer, are rejected.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.transfer.Transfer;
import com.norderex.flashback4dot5dot17.core.utils.Predicate;

/**
 * Matches the rows of earlier transfers of the transfer's file, which its row replaces.
 */
final class TransferEntryFilter implements Predicate {
    private final Transfer transfer;

    TransferEntryFilter(Transfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public boolean accept(Object item) {
        Transfer other = ((UploadEntry) item).transfer;
        return other != null && other != transfer && other.filePath.equals(transfer.filePath);
    }
}
