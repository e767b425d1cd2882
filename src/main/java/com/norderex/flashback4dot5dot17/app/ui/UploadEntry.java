/*
 * Row model for the uploads list that holds either a Video or a Transfer, never both. Each private
 * constructor rejects null for its own field and leaves the other field null, and the static
 * factories are the only way to build an entry. Equality compares both fields, so an entry built
 * from an equal transfer matches an existing row; UploadListView relies on this to find, replace
 * and remove rows.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.transfer.Transfer;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;
import com.norderex.flashback4dot5dot17.core.utils.Util;

public final class UploadEntry {

    public final Transfer transfer;
    public final Video video;

    private UploadEntry(Video video) {
        this.video = Preconditions.checkNotNull(video, "video cannot be null");
        transfer = null;
    }

    private UploadEntry(Transfer transfer) {
        this.transfer = Preconditions.checkNotNull(transfer, "transfer cannot be null");
        video = null;
    }

    public final boolean isVideo() {
        return video != null;
    }

    public static UploadEntry ofVideo(Video video) {
        return new UploadEntry(video);
    }

    public static UploadEntry ofTransfer(Transfer transfer) {
        return new UploadEntry(transfer);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof UploadEntry) {
            UploadEntry entry = (UploadEntry) obj;
            return Util.areEqual(video, entry.video) && Util.areEqual(transfer, entry.transfer);
        } else {
            return false;
        }
    }

    /**
     * Uses the same two fields as equals, so equal entries hash alike. The formula is (videoHash +
     * 527) * 31 + transferHash; for a transfer entry that gives 527 * 31 + transfer.hashCode(),
     * which is 16337 + transfer.hashCode().
     */
    @Override
    public final int hashCode() {
        int result;
        if (video == null) {
            result = 0;
        } else {
            result = video.hashCode();
        }
        result += 527;
        int transferHash;
        if (transfer == null) {
            transferHash = 0;
        } else {
            transferHash = transfer.hashCode();
        }
        return transferHash + result * 31;
    }
}
