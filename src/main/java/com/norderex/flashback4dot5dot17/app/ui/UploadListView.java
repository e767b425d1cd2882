/*
 * Paged list of the user's uploads that mixes server videos with local upload transfers. Video
 * pages arrive through the pager with UploadItemConverter. Each results callback and each finished
 * load requests authorization, and UploadAuthCallback then stores userAuth and binds the upload
 * service with this view. Transfer callbacks add or refresh a row at the top only for
 * non-completed transfers owned by the signed-in account. A completed transfer that has a video id
 * gets its row swapped for the fetched video by TransferVideoCallback. Clicks on playable video
 * rows open the watch screen, and release unbinds the service.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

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

import java.util.List;

public final class UploadListView extends BaseListView implements
		AdapterView.OnItemClickListener, TransferListener {
	private final GDataService videoClient;
	private final UserAuthorizer authorizer;
	private final Navigation navigation;
	private final GridColumnsController rowAdapter;
	final UploadAdapter adapter;
	private final Analytics analytics;
	/**
	 * Set and cleared by UploadAuthCallback; null means no signed-in user, so refreshIfOwned adds
	 * no rows. It is also the credential passed to loadVideoAuthed.
	 */
	UserAuth userAuth;
	/**
	 * Non-null only while bound: UploadAuthCallback sets it and release resets it to null, so each
	 * use checks for null first.
	 */
	UploadServiceHandle uploadService;

	/**
	 * Transfer rows are never enabled, and video rows are enabled only when PlayableVideoFilter
	 * accepts the video.
	 */
	@Override
	public final boolean isItemEnabled(Object item) {
		UploadEntry entry = (UploadEntry) item;
		boolean enabled = false;
		if (entry.isVideo()) {
			enabled = PlayableVideoFilter.isPlayable(entry.video);
		}
		return enabled;
	}

	public UploadListView(Activity activity, UserAuthorizer userAuthorizer,
			PagedView pagedView, UploadAdapter uploadAdapter,
			GridColumnsController columnsController, BatchLoader batchLoader,
			GDataService gdataService, Analytics analytics,
			CommentRepository commentRepository, Navigation navigation) {
		// Each page of Videos is wrapped into UploadEntry rows by UploadItemConverter before it
		// reaches the list.
		super(activity, pagedView, columnsController, Pager.withConverter(batchLoader,
				new UploadItemConverter()), commentRepository);
		videoClient = Preconditions.checkNotNull(gdataService,
				"gDataClient may not be null");
		authorizer = Preconditions.checkNotNull(userAuthorizer,
				"userAuthorizer may not be null");
		this.navigation = Preconditions.checkNotNull(navigation,
				"navigation cannot be null");
		rowAdapter = Preconditions.checkNotNull(
				columnsController, "rowAdapter cannot be null");
		// Grid row clicks come back to onItemClick.
		rowAdapter.setOnItemClickListener(this);
		adapter = uploadAdapter;
		this.analytics = Preconditions.checkNotNull(analytics,
				"analytics cannot be null");
	}

	@Override
	protected final void onResults(GDataRequest request, List items) {
		super.onResults(request, items);
		// Authorization runs after every page and again when a load finishes. UploadAuthCallback
		// binds only when no service is bound, so repeated calls just refresh userAuth.
		authorizer.authorize(new UploadAuthCallback(this));
	}

	@Override
	protected final void onLoadFinished() {
		super.onLoadFinished();
		authorizer.authorize(new UploadAuthCallback(this));
	}

	@Override
	public final void release() {
		super.release();
		if (uploadService != null) {
			// Unbinds with the application context, the same context UploadAuthCallback used to
			// bind.
			uploadService.unbind(activity.getApplicationContext());
			uploadService = null;
		}
	}

	public final void cancelTransfer(Transfer transfer) {
		// Without a bound service the cancel does nothing; the transfer is identified to the
		// manager by its file path.
		if (uploadService != null)
			((TransferManager) uploadService.get()).cancel(transfer.filePath);
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Only positions within the adapter's items are handled, and transfer rows or null items
		// do nothing.
		if (position < adapter.getCount()) {
			UploadEntry entry = (UploadEntry) adapter.getItem(position);
			if (entry != null && entry.isVideo()) {
				analytics.trackVideoClick(Analytics.VideoCategory.Uploads, position);
				navigation.watchVideo(entry.video.id, true,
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
		// Removal matches by equality with a new transfer entry, so it works even though the
		// listed row is a different object.
		adapter.removeEntry(UploadEntry.ofTransfer(transfer));
		// The cancellation toast appears for any removed transfer that did not complete.
		if (transfer.status != Transfer.Status.COMPLETED)
			Util.showToast(activity, R.string.cancel_upload_done, Toast.LENGTH_LONG);
	}

	@Override
	public final void onTransfersLoaded() {
		if (uploadService != null) {
			TransferManager transferManager = (TransferManager) uploadService.get();
			// Every known transfer is passed through the ownership check, so rows appear for all
			// of the signed-in user's non-completed transfers at once.
			for (Transfer transfer : transferManager.getTransfers().values())
				refreshIfOwned(transfer);
		}
	}

	@Override
	public final void onTransferProgress(Transfer transfer) {
		// Each progress event replaces the existing row with a new entry for the same transfer and
		// reapplies the filter.
		refreshIfOwned(transfer);
	}

	@Override
	public final void onTransferStatusChanged(Transfer transfer) {
		if (transfer.status == Transfer.Status.COMPLETED) {
			// The uploaded video's id comes from the transfer's output extras.
			String videoId = transfer.outputExtras.getString("video_id");
			if (videoId != null) {
				AsyncCallbacks callback = AsyncCallbacks.forActivity(activity, new TransferVideoCallback(this, transfer));
				videoClient.loadVideoAuthed(videoId, userAuth,
						callback);
			} else {
				// The transfer is COMPLETED here, so refreshIfOwned skips it and the old row is
				// left unchanged.
				refreshIfOwned(transfer);
			}
		} else {
			// Other states, such as a failure, show in the transfer's row.
			refreshIfOwned(transfer);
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
			String account = transfer.inputExtras.getString("authAccount");
			// equals is called on the signed-in account, so a transfer with no authAccount extra
			// simply does not match.
			if (userAuth != null && userAuth.account.equals(account))
				addTransferRow(transfer);
		}
	}

	/**
	 * An existing row for an equal transfer is replaced in place; otherwise the new row goes to
	 * index 0, the top. The filter is then reapplied with this transfer either way.
	 */
	private void addTransferRow(Transfer transfer) {
		UploadEntry entry = UploadEntry.ofTransfer(transfer);
		UploadEntry existing = findItem(entry);
		if (existing != null) {
			adapter.replaceEntry(existing, entry);
		} else {
			adapter.insertEntry(0, entry);
		}
		adapter.applyFilter(new TransferEntryFilter(transfer));
	}

	/**
	 * Linear scan by equals that returns the adapter's stored instance, not the argument, so that
	 * callers can pass it to replaceEntry; it returns null when nothing matches.
	 * TransferVideoCallback also calls it.
	 */
	UploadEntry findItem(UploadEntry entry) {
		for (int i = 0; i < adapter.getCount(); i++) {
			UploadEntry item = (UploadEntry) adapter.getItem(i);
			if (item.equals(entry))
				return item;
		}

		return null;
	}

}
