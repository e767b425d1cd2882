/*
 * Replaces a completed upload's transfer row with a row for the uploaded video once the video's
 * metadata has loaded; a failed fetch is only logged.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.transfer.Transfer;

import java.util.Date;

final class TransferVideoCallback implements AsyncCallback {

    private final Transfer transfer;
    final UploadListView owner;

    @Override
    public final void onError(Object request, Exception exception) {
        L.error("Failed to fetch video for the transfer of " + transfer.filePath + " to " + transfer.target, exception);
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        Video video = (Video) result;
        // The duration recorded with the upload takes priority, and the server's duration is used
        // only when that extra is absent; the long value is cut to int.
        int duration = (int) transfer.inputExtras.getLong("upload_file_duration", video.duration);
        // The uploaded date is set 5000 ms before the current time.
        Date date = new Date(System.currentTimeMillis() - 5000L);
        video = video.buildUpon().duration(duration).uploadedDate(date).build();
        // The row is found by equality with a fresh transfer entry; if it has already been
        // removed, for example by onTransferRemoved, nothing is replaced.
        UploadEntry entry = owner.findItem(UploadEntry.ofTransfer(transfer));
        if (entry != null) {
            owner.adapter.replaceEntry(entry, UploadEntry.ofVideo(video));
        }
    }

    TransferVideoCallback(UploadListView owner, Transfer transfer) {
        this.owner = owner;
        this.transfer = transfer;
    }
}
