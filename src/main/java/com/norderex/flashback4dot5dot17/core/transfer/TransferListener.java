/*
 * Callbacks for the transfer store: a transfer added, removed, progressed, changed status or
 * paused, and the store ready to read.
 */
package com.norderex.flashback4dot5dot17.core.transfer;

/**
 * Hears of the TransferManager's transfers, on the main thread.
 */
public interface TransferListener {
    void onTransferAdded(Transfer transfer);

    void onTransferRemoved(Transfer transfer);

    /** The manager's transfers can be read: the listener was just added. */
    void onTransfersLoaded();

    void onTransferProgress(Transfer transfer);

    void onTransferStatusChanged(Transfer transfer);

    void onTransferPaused(Transfer transfer);
}
