/*
 * Lists upload entries: video entries are drawn by the base adapter with its renderer, and other
 * entries get an upload_transfer_item row filled from their Transfer. Edits that shift positions
 * copy the current items, change the copy, and hand the whole list back through setItems.
 */
package com.norderex.flashback4dot5dot17.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.ui.UploadEntry;
import com.norderex.flashback4dot5dot17.core.transfer.Transfer;
import com.norderex.flashback4dot5dot17.core.utils.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the user's uploads: UploadEntry rows, a video as an UploadRenderer row, a transfer
 * as its title, progress and state.
 */
public final class UploadAdapter extends HeaderFooterAdapter {
    private final LayoutInflater inflater;

    public UploadAdapter(Context context, int layoutId, UploadRenderer renderer) {
        super(context, layoutId, renderer);
        inflater = LayoutInflater.from(context);
    }

    private List<Object> entries() {
        // A fresh copy each call, so edits to it reach the adapter only through setItems.
        List<Object> entries = new ArrayList<Object>();
        for (int i = 0; i < getCount(); i++) {
            entries.add(getItem(i));
        }
        return entries;
    }

    public boolean containsTransfer(Transfer transfer) {
        // contains compares with equals, so the new entry from ofTransfer must equal the listed
        // one rather than be the same object.
        return entries().contains(UploadEntry.ofTransfer(transfer));
    }

    public void insertEntry(int position, UploadEntry entry) {
        List<Object> entries = entries();
        // position may range from 0 to the current count.
        entries.add(position, entry);
        setItems(entries);
    }

    public void removeEntry(UploadEntry entry) {
        removeItem(entry);
    }

    public void replaceEntry(UploadEntry entry, UploadEntry replacement) {
        List<Object> entries = entries();
        // entry must be listed: otherwise indexOf gives -1 and set throws.
        entries.set(entries.indexOf(entry), replacement);
        setItems(entries);
    }

    /** Removes the entries that the filter matches. */
    public void applyFilter(Predicate filter) {
        removeMatching(filter);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Non-video entries are type 1; null items and videos keep the base type.
        return item != null && !((UploadEntry) item).isVideo() ? 1 : super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (getItemViewType(position) != 1) {
            return super.getView(position, view, parent);
        }
        if (view == null) {
            view = inflater.inflate(R.layout.upload_transfer_item, parent, false);
        }
        Transfer transfer = ((UploadEntry) getItem(position)).transfer;
        ((TextView) view.findViewById(R.id.title)).setText(transfer.inputExtras.getString("title"));
        ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
        progress.setProgress(transfer.getProgress());
        // The bar is visible only while RUNNING, though progress is set for every state.
        progress.setVisibility(transfer.status == Transfer.Status.RUNNING ? View.VISIBLE : View.GONE);
        TextView status = (TextView) view.findViewById(R.id.status);
        switch (transfer.status) {
            case RUNNING:
                status.setText(view.getContext().getString(R.string.upload_progress, transfer.getProgress()));
                break;
            case FAILED:
                status.setText(R.string.upload_failed);
                break;
            case COMPLETED:
                status.setText(R.string.upload_done);
                break;
            // Any status other than RUNNING, FAILED and COMPLETED reads as pending.
            default:
                status.setText(R.string.upload_pending);
        }
        return view;
    }
}
