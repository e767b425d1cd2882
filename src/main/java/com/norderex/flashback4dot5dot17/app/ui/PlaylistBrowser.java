/*
 * Paged list of playlists that passes taps to an OnPlaylistClickListener and lets a
 * PlaylistLongClickListener decide long clicks. The constructor picks the click source. A
 * GridColumnsController adapter receives the clicks and its wrapped adapter is kept as the item
 * source; otherwise the paged view receives them and the given adapter is used. One kind of
 * request error is turned into an empty page instead of the base class's error handling.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.adapter.ViewController;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.async.GDataResponseException;
import com.norderex.flashback4dot5dot17.core.model.Page.Builder;
import com.norderex.flashback4dot5dot17.core.model.Playlist;
import com.norderex.flashback4dot5dot17.core.ui.BaseListView;
import com.norderex.flashback4dot5dot17.core.ui.PagedView;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

public final class PlaylistBrowser extends BaseListView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private final ViewController adapter;
    /**
     * Non-null only when the adapter given was a GridColumnsController.
     */
    private final GridColumnsController listHost;
    /**
     * Null unless set elsewhere. While null, onItemLongClick returns false.
     */
    private PlaylistLongClickListener longClickListener;
    private final OnPlaylistClickListener playlistClickListener;

    public PlaylistBrowser(Activity activity, PagedView pagedView, ViewController adapter, BatchLoader batchLoader, CommentRepository commentRepository, Navigation navigation) {
        // Without a custom listener, taps open the playlist through PlaylistOpener.
        this(activity, pagedView, adapter, batchLoader, commentRepository, new PlaylistOpener(navigation));
    }

    public PlaylistBrowser(Activity activity, PagedView pagedView, ViewController adapter, BatchLoader batchLoader, CommentRepository commentRepository, OnPlaylistClickListener playlistClickListener) {
        super(activity, pagedView, adapter, batchLoader, commentRepository);
        this.playlistClickListener = Preconditions.checkNotNull(playlistClickListener, "onPlaylistClickListener can't be null");
        // In the grid case the paged view is not given a click listener; the grid controller
        // delivers clicks instead.
        if (adapter instanceof GridColumnsController) {
            ((GridColumnsController) adapter).setOnItemClickListener(this);
            this.listHost = (GridColumnsController) adapter;
            // Items are read from the wrapped adapter, not the grid wrapper, so positions index
            // the underlying playlists.
            this.adapter = this.listHost.getWrappedAdapter();
            return;
        }
        this.listHost = null;
        this.adapter = adapter;
        // The plain list case registers for clicks directly on the paged view.
        pagedView.setOnItemClickListener(this);
    }

    @Override
    public final void handleRequestError(GDataRequest request, Exception exception) {
        // The request carries auth but an empty username, and the server reports that signup is
        // required. An empty page is shown in this case instead of the error path in the base
        // class.
        if (request.userAuth != null && TextUtils.isEmpty(request.userAuth.username) && exception instanceof GDataResponseException
                && ((GDataResponseException) exception).containsYouTubeSignupRequiredError()) {
            // new Builder().build() yields a page with nothing in it, so the list renders empty.
            handlePage(request, new Builder().build());
        } else {
            super.handleRequestError(request, exception);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // With no parent view, the stored adapter is used to look up the item.
        Adapter listAdapter = parent != null ? parent.getAdapter() : this.adapter;
        // Positions at or past the adapter's item count are ignored instead of being looked up.
        if (position < listAdapter.getCount()) {
            Playlist playlist = (Playlist) listAdapter.getItem(position);
            // Null items are skipped, so the listener only ever receives a real playlist.
            if (playlist != null) {
                this.playlistClickListener.onPlaylistClick(playlist);
            }
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long itemId) {
        // Returns false for a null item or without a long-click listener. Otherwise the long click
        // is handled only if the long-click listener allows selection.
        return ((Playlist) (parent != null ? parent.getAdapter() : this.adapter).getItem(position)) != null
                && this.longClickListener != null && this.longClickListener.canSelect();
    }

    @Override
    public final void onError(Object request, Exception exception) {
        // Async errors are routed through handleRequestError, so they get the same empty-page
        // handling. The request must be a GDataRequest or the cast fails.
        handleRequestError((GDataRequest) request, exception);
    }
}
