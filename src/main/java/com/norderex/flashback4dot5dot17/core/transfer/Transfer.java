package com.norderex.flashback4dot5dot17.core.transfer;

/**
 * A transfer of a video's file (an upload, a prefetch) and where it stands.
 */
public final class Transfer {
    public enum Status {
        COMPLETED,
        FAILED
    }
}
