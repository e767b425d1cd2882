/*
 * Keeps the transfers in a map keyed by file path, in insertion order, and tells every listener of
 * each change. add, cancel, setProgress and setStatus each update the transfer, then call the
 * matching listener method. Being a Binder, the manager itself is what bound clients receive.
 */
package com.norderex.flashback4dot5dot17.core.transfer;

import android.os.Binder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store of the upload service's transfers, by file path, and the binder that its clients get.
 * Used on the main thread only.
 */
public final class TransferManager extends Binder {
    private final Map<String, Transfer> transfers = new LinkedHashMap<String, Transfer>();
    private final List<TransferListener> listeners = new ArrayList<TransferListener>();

    public Map<String, Transfer> getTransfers() {
        // Returns the live map rather than a copy, so callers see later changes.
        return transfers;
    }

    public void addListener(TransferListener listener) {
        listeners.add(listener);
        // A new listener is told at once, so it can read the current transfers.
        listener.onTransfersLoaded();
    }

    public void removeListener(TransferListener listener) {
        listeners.remove(listener);
    }

    /** A new transfer replaces an earlier one of the same file. */
    void add(Transfer transfer) {
        // Replacing a path keeps that key's original place in the map but drops the earlier
        // Transfer object.
        transfers.put(transfer.filePath, transfer);
        // Iterating a copy lets a listener add or remove listeners during the callback.
        for (TransferListener listener : new ArrayList<TransferListener>(listeners)) {
            listener.onTransferAdded(transfer);
        }
    }

    /** Stops the file's transfer, if it is still going, and forgets it. */
    public void cancel(String filePath) {
        Transfer transfer = transfers.remove(filePath);
        if (transfer != null) {
            if (transfer.isActive()) {
                // The sending thread sees FAILED and stops at its next read; a finished transfer
                // keeps its status.
                transfer.status = Transfer.Status.FAILED;
            }
            for (TransferListener listener : new ArrayList<TransferListener>(listeners)) {
                listener.onTransferRemoved(transfer);
            }
        }
    }

    void setProgress(Transfer transfer, long bytesTransferred) {
        transfer.bytesTransferred = bytesTransferred;
        for (TransferListener listener : new ArrayList<TransferListener>(listeners)) {
            listener.onTransferProgress(transfer);
        }
    }

    void setStatus(Transfer transfer, Transfer.Status status) {
        transfer.status = status;
        for (TransferListener listener : new ArrayList<TransferListener>(listeners)) {
            listener.onTransferStatusChanged(transfer);
        }
    }
}
