package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.adapter.UploadAdapter;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.async.Pager;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.transfer.Transfer;
import com.norderex.flashback4dot5dot17.core.transfer.TransferListener;
import com.norderex.flashback4dot5dot17.core.transfer.TransferManager;
import com.norderex.flashback4dot5dot17.core.ui.BaseListView;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;
import com.norderex.flashback4dot5dot17.core.utils.Util;
import com.norderex.flashback4dot5dot17.core.utils.UploadServiceHandle;

import java.util.Iterator;
import java.util.List;

/**
 * Uploads list that mixes finished videos with in-progress transfers from the upload service.
 * Transfer rows appear only for the signed-in account.
 */
public final class UploadListView extends BaseListView implements
		AdapterView.OnItemClickListener, TransferListener {
	private final GDataService videoClient;
	private final UserAuthorizer authorizer;
	private final Navigation navigation;
	private final GridColumnsController rowAdapter;
	final UploadAdapter adapter;
	private final Analytics analytics;
	UserAuth userAuth;
	UploadServiceHandle uploadService;
	private final PlayableVideoFilter filter;

	/**
	 * Only playable videos are clickable; transfer rows are always disabled.
	 */
	@Override
	public final boolean isItemEnabled(Object obj) {
		UploadEntry uploadentry = (UploadEntry) obj;
		boolean flag = false;
		if (uploadentry.isVideo()) {
			PlayableVideoFilter playablevideofilter = filter;
			boolean flag1 = PlayableVideoFilter.isPlayable(uploadentry.video);
			flag = false;
			if (flag1)
				flag = true;
		}
		return flag;
	}

	public UploadListView(Activity activity, UserAuthorizer userauthorizer,
			PagedView pagedview, UploadAdapter uploadadapter,
			GridColumnsController gridcolumnscontroller, BatchLoader batchloader,
			GDataService gdataservice, Analytics analytics1,
			CommentRepository commentrepository, Navigation navigation1) {
		super(activity, pagedview, gridcolumnscontroller, Pager.withConverter(batchloader,
				new UploadItemConverter()), commentrepository);
		videoClient = (GDataService) Preconditions.checkNotNull(gdataservice,
				"gDataClient may not be null");
		authorizer = (UserAuthorizer) Preconditions.checkNotNull(userauthorizer,
				"userAuthorizer may not be null");
		navigation = (Navigation) Preconditions.checkNotNull(navigation1,
				"navigation cannot be null");
		rowAdapter = (GridColumnsController) Preconditions.checkNotNull(
				gridcolumnscontroller, "rowAdapter cannot be null");
		rowAdapter.setOnItemClickListener((AdapterView.OnItemClickListener) this);
		adapter = uploadadapter;
		analytics = (Analytics) Preconditions.checkNotNull(analytics1,
				"analytics cannot be null");
		filter = new PlayableVideoFilter();
	}

	/**
	 * Re-authorizes after each page of results, so userAuth gets set and the upload service is
	 * bound once the user is signed in.
	 */
	@Override
	protected final void onResults(GDataRequest gdatarequest, List list) {
		super.onResults(gdatarequest, list);
		authorizer.authorize(new UploadAuthCallback(this));
	}

	@Override
	protected final void onLoadFinished() {
		super.onLoadFinished();
		// Also re-authorizes when loading finishes, for the same reason as onResults.
		authorizer.authorize(new UploadAuthCallback(this));
	}

	/**
	 * Unbinds with the application context, the same context UploadAuthCallback used to bind.
	 */
	@Override
	public final void release() {
		super.release();
		if (uploadService != null) {
			uploadService.unbind(activity.getApplicationContext());
			uploadService = null;
		}
	}

	/**
	 * Does nothing until the upload service is bound.
	 */
	public final void cancelTransfer(Transfer transfer) {
		if (uploadService != null)
			((TransferManager) uploadService.get()).cancel(transfer.filePath);
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// Clicks at positions beyond the adapter's count are ignored.
		if (i < adapter.getCount()) {
			UploadEntry uploadentry = (UploadEntry) adapter.getItem(i);
			if (uploadentry != null && uploadentry.isVideo()) {
				analytics.trackVideoClick(Analytics.VideoCategory.Uploads, i);
				navigation.watchVideo(uploadentry.video.id, true,
						VideoStats2Client.Feature.MY_UPLOADS);
			}
		}
	}

	@Override
	public final void onTransferAdded(Transfer transfer) {
		// Only active transfers of the signed-in account that are not already listed get a row.
		if (transfer.isActive() && !adapter.containsTransfer(transfer))
			refreshIfOwned(transfer);
	}

	@Override
	public final void onTransferRemoved(Transfer transfer) {
		adapter.removeEntry(UploadEntry.ofTransfer(transfer));
		// Any removal that does not follow completion is reported to the user as a cancelled
		// upload.
		if (transfer.status != Transfer.Status.COMPLETED)
			Util.showToast(activity, R.string.cancel_upload_done, 1);
	}

	/**
	 * Runs once the service has loaded its transfers; each transfer goes through refreshIfOwned.
	 */
	@Override
	public final void onTransfersLoaded() {
		if (uploadService != null) {
			TransferManager transfermanager = (TransferManager) uploadService.get();
			Transfer transfer;
			for (Iterator iterator = transfermanager.getTransfers().values().iterator(); iterator
					.hasNext(); refreshIfOwned(transfer))
				transfer = (Transfer) iterator.next();

		}
	}

	@Override
	public final void onTransferProgress(Transfer transfer) {
		refreshIfOwned(transfer);
	}

	@Override
	public final void onTransferStatusChanged(Transfer transfer) {
		// A completed transfer with a video id starts a request whose result TransferVideoCallback
		// swaps into the transfer's row. Without an id, it goes to refreshIfOwned, which skips
		// completed transfers.
		if (transfer.status == Transfer.Status.COMPLETED) {
			String s = transfer.outputExtras.getString("video_id");
			if (s != null) {
				AsyncCallbacks asynccallback = AsyncCallbacks.forActivity(activity, new TransferVideoCallback(this, transfer));
				videoClient.loadByNameAuthed(s, userAuth,
						asynccallback);
				return;
			} else {
				refreshIfOwned(transfer);
				return;
			}
		} else {
			// Other states, such as a failure, show in the transfer's row.
			refreshIfOwned(transfer);
			return;
		}
	}

	@Override
	public final void onTransferPaused(Transfer transfer) {
	}

	/**
	 * Completed transfers are skipped; others get a row only when their authAccount extra matches
	 * the signed-in account, so none while no user is signed in.
	 */
	private void refreshIfOwned(Transfer transfer) {
		if (transfer.status != Transfer.Status.COMPLETED) {
			String s = transfer.inputExtras.getString("authAccount");
			if (userAuth != null && userAuth.account.equals(s))
				addTransferRow(transfer);
		}
	}

	/**
	 * Replaces an existing row for this transfer in place, or else inserts it at the top, then
	 * applies a filter for this transfer.
	 */
	private void addTransferRow(Transfer transfer) {
		UploadEntry uploadentry = UploadEntry.ofTransfer(transfer);
		UploadEntry uploadentry1 = findItem(uploadentry);
		if (uploadentry1 != null) {
			adapter.replaceEntry(uploadentry1, uploadentry);
		} else {
			adapter.insertEntry(0, uploadentry);
		}
		java.util.LinkedList linkedlist = new java.util.LinkedList();
		adapter.applyFilter(new TransferEntryFilter(transfer));
	}

	/**
	 * Linear search by UploadEntry.equals. It returns the stored instance so the caller can pass
	 * it to replaceEntry.
	 */
	UploadEntry findItem(UploadEntry uploadentry) {
		for (int i = 0; i < adapter.getCount(); i++) {
			UploadEntry uploadentry1 = (UploadEntry) adapter.getItem(i);
			if (uploadentry1.equals(uploadentry))
				return uploadentry1;
		}

		return null;
	}

}
