/*
 * Holds one file transfer's source, target, extras, status and byte counts, and derives from them
 * whether it is active and its percent done.
 */
package com.norderex.flashback4dot5dot17.core.transfer;

import android.os.Bundle;

/**
 * One file sent to (or fetched from) a target, with its state. inputExtras hold what the transfer
 * was started with (the account as "authAccount", the video's details); outputExtras what it gave
 * (an upload's "video_id"). The TransferManager changes a transfer only on the main thread.
 */
public final class Transfer {

    public enum Status {
        PENDING,
        RUNNING,
        COMPLETED,
        FAILED
    }

    public final String filePath;
    public final String target;
    public final Bundle inputExtras;
    public final Bundle outputExtras = new Bundle();
    /** Read by the thread that sends the file, which stops when it is FAILED. */
    public volatile Status status = Status.PENDING;
    /**
     * Updated by the manager's setProgress on the main thread.
     */
    public long bytesTransferred;
    /** The file's length; 0 while it is not known. */
    public long totalBytes;

    public Transfer(String filePath, String target, Bundle inputExtras) {
        this.filePath = filePath;
        this.target = target;
        this.inputExtras = inputExtras;
    }

    /** Waiting or sending: not yet done or failed. */
    public boolean isActive() {
        // COMPLETED and FAILED are the end states.
        return status == Status.PENDING || status == Status.RUNNING;
    }

    /** Percent of the file sent, 0 to 100. */
    public int getProgress() {
        // Integer percent, rounded down: 250 of 1000 bytes gives 25; an unknown length of 0 gives
        // 0 instead of dividing by zero.
        return totalBytes <= 0 ? 0 : (int) (bytesTransferred * 100 / totalBytes);
    }
}
