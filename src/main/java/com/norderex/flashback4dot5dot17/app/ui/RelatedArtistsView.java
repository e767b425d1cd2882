package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.adapter.AddCommentOutline;
import com.norderex.flashback4dot5dot17.app.adapter.ArtistAdapter;
import com.norderex.flashback4dot5dot17.app.adapter.ExpandableTextRenderer;
import com.norderex.flashback4dot5dot17.app.adapter.PagingAdapter;
import com.norderex.flashback4dot5dot17.app.adapter.VideoListOutline;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.model.ArtistSnippet;
import com.norderex.flashback4dot5dot17.core.outline.Outline;
import com.norderex.flashback4dot5dot17.core.outline.OutlineProvider;
import com.norderex.flashback4dot5dot17.core.outline.PagingOutline;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

import java.util.List;

/**
 * Related artists view implementation.
 */
public final class RelatedArtistsView extends Outline implements ContentListener {

    /**
     * Instantiates a new RelatedArtistsView for landscape layout.
     *
     * @param activity that appends this view wrapper to its UI hierarchy. The
     * layout is inflated within the context of this activity.
     * @param nav Object for performing navigation actions between activities.
     * @param analytics Object for tracking events.
     * @param pageSize number of results per request
     * @param maxResults maximum number of results
     * @param prefetchCount number of items to request ahead when loading more
     * items
     * @param headingProvider row style passed to the header renderer
     * @param videoListProvider row style passed to the item list outline
     */
    public static RelatedArtistsView createLandscape(Activity activity,
            Navigation nav,
            Analytics analytics, int pageSize, int maxResults,
            int prefetchCount, OutlineProvider headingProvider,
            OutlineProvider videoListProvider) {
        // Same wiring as create, with the landscape layout resources.
        return build(activity, nav, analytics, pageSize, maxResults,
                prefetchCount, headingProvider, videoListProvider,
                R.layout.collapsible_panel_heading_land,
                R.layout.related_artist_item_land,
                R.layout.button_status_outline_land,
                R.layout.watch_section_separator_land);
    }

    /**
     * Instantiates a new RelatedArtistsView.
     *
     * @param activity that appends this view wrapper to its UI hierarchy. The
     * layout is inflated within the context of this activity.
     * @param nav Object for performing navigation actions between activities.
     * @param analytics Object for tracking events.
     * @param pageSize number of results per request
     * @param maxResults maximum number of results
     * @param prefetchCount number of items to request ahead when loading more
     * items
     * @param headingProvider row style passed to the header renderer
     * @param videoListProvider row style passed to the item list outline
     */
    public static RelatedArtistsView create(Activity activity, Navigation nav,
            Analytics analytics, int pageSize, int maxResults,
            int prefetchCount, OutlineProvider headingProvider,
            OutlineProvider videoListProvider) {
        return build(activity, nav, analytics, pageSize, maxResults,
                prefetchCount, headingProvider, videoListProvider,
                R.layout.collapsible_panel_heading,
                R.layout.related_artist_item,
                R.layout.button_status_outline,
                R.layout.watch_section_separator);
    }

    /**
     * Instantiates a new RelatedArtistsView.
     *
     * @param activity that appends this view wrapper to its UI hierarchy. The
     * layout is inflated within the context of this activity.
     * @param nav Object for performing navigation actions between activities.
     * @param analytics Object for tracking events.
     * @param pageSize number of results per request
     * @param maxResults maximum number of results
     * @param prefetchCount number of items to request ahead when loading more
     * items
     * @param headingProvider row style passed to the header renderer
     * @param videoListProvider row style passed to the item list outline
     * @param headerLayout the layout to use for the header
     * @param itemLayout the layout to use for artist list items
     * @param buttonLayout the layout to use for the Load More button
     * @param separatorLayout layout to use for the section separator
     */
    private static RelatedArtistsView build(Activity activity,
            Navigation nav,
            Analytics analytics, int pageSize, int maxResults,
            int prefetchCount, OutlineProvider headingProvider,
            OutlineProvider videoListProvider, int headerLayout,
            int itemLayout, int buttonLayout, int separatorLayout) {
        // Get values from resource
        int numCols = activity.getResources()
                .getInteger(R.integer.related_artist_tracks_columns);
        // Artists use the video list item spacing, while the video sections use
        // watch_small_padding.
        int spacing = activity.getResources()
                .getDimensionPixelSize(R.dimen.video_list_item_spacing);
        // Label string for the expandable header. The no-results text is loaded separately in the
        // constructor.
        String headingText = activity.getResources()
                .getString(R.string.related_artists);
        String buttonText = activity.getResources()
                .getString(R.string.load_more_label);

        // Create adapters
        ArtistAdapter adapter = new ArtistAdapter(activity, itemLayout);
        // The artist adapter must be wrapped directly. The constructor unwraps it with getAdapter
        // and casts it back to ArtistAdapter.
        PagingAdapter pagingAdapter = new PagingAdapter(adapter, pageSize,
                maxResults, prefetchCount);
        PagingOutline pagingOutline = new PagingOutline(pagingAdapter, true);
        // Grid layout over the paging outline, using the resource column count and spacing.
        VideoListOutline contentOutline = new VideoListOutline(pagingOutline,
                activity.getLayoutInflater(), videoListProvider, numCols, spacing);

        // Add click listener on items
        contentOutline.setItemClickListener(
                new RelatedArtistClickListener(adapter, analytics, nav));

        // Load More button. The constructor registers this view as its listener, which is how
        // onLoadMore is reached.
        ButtonStatusOutline buttonStatusOutline = new ButtonStatusOutline(
                activity.getLayoutInflater(), buttonLayout, pagingAdapter, buttonText);
        // Body holding the grid and the button. showLoading marks this outline as loading.
        Outline bodyOutline = new Outline(contentOutline, buttonStatusOutline);
        ExpandableTextRenderer textRenderer = new ExpandableTextRenderer(
                activity, headingProvider, headingText, headerLayout,
                bodyOutline);

        return new RelatedArtistsView(activity, pagingAdapter, textRenderer,
                bodyOutline, buttonStatusOutline, separatorLayout);
    }

    /**
     * Instantiates a new RelatedArtistsView.
     *
     * @param context that appends this view wrapper to its UI hierarchy. The
     * layout is inflated within the context of this activity.
     */
    private RelatedArtistsView(Activity context,
            PagingAdapter pagingAdapter, ExpandableTextRenderer textRenderer,
            Outline bodyOutline, ButtonStatusOutline buttonStatusOutline,
            int separatorLayout) {
        // The third child is a separator inflated from separatorLayout and placed after the
        // body.
        super(textRenderer, bodyOutline, AddCommentOutline
                        .fromLayout(context.getLayoutInflater(), separatorLayout));

        // Null dependencies fail here at construction instead of on first use.
        this.pagingAdapter = Preconditions.checkNotNull(
                pagingAdapter, "pagingAdapter cannot be null");
        // The cast holds only while build wraps an ArtistAdapter. Any other adapter type throws
        // ClassCastException here.
        artistAdapter = (ArtistAdapter) pagingAdapter.getWrappedAdapter();
        this.buttonStatusOutline = Preconditions.checkNotNull(
                buttonStatusOutline, "buttonStatusOutline cannot be null");
        // Button clicks call back into this view's ContentListener methods.
        buttonStatusOutline.setListener(this);
        this.bodyOutline = Preconditions.checkNotNull(bodyOutline,
                "bodyOutline cannot be null");
        // Shown in the button area when setArtists receives an empty list. It is separate from the
        // header label used in build.
        emptyMessage = context.getResources()
                .getString(R.string.no_related_artists);
    }

    /**
     * Sets the list of artists, or shows the empty message if there are none.
     */
    public final void setArtists(List<ArtistSnippet> artists) {
        // Clearing first makes each call replace the previous artists instead of appending to
        // them. A null list throws NullPointerException at isEmpty.
        artistAdapter.clear();
        if (artists.isEmpty()) {
            buttonStatusOutline.showMessage(emptyMessage, false);
        } else {
            for (ArtistSnippet item : artists) {
                artistAdapter.add(item);
            }
            buttonStatusOutline.showButton();
        }
        // Runs in both branches so the button reflects either the empty message or the new
        // content.
        buttonStatusOutline.updateState();
    }

    // Implement ContentListener
    @Override
    public final void onLoadMore() {
        // Once the adapter reports nothing more, the Load More button is hidden. refresh then
        // redraws with the requested page.
        pagingAdapter.showNextPage();
        if (!pagingAdapter.hasMorePages()) {
            buttonStatusOutline.setLoadMoreVisible(false);
        }
        refresh();
    }

    /**
     * Nothing to reset here, because setArtists replaces the whole list itself.
     */
    @Override
    public final void onRefresh() {
        // Ignored
    }

    public final void showLoading(boolean mainContent) {
        bodyOutline.setLoading(true);
    }

    // Implement ContentListener
    @Override
    public final boolean onItemSelected(int index) {
        // Always false: the panel handles no selection itself. More artists load only through the
        // button.
        return false;
    }

    /**
     * Custom paging adapter
     */
    private final PagingAdapter pagingAdapter;

    /**
     * Artist list adapter wrapped by the paging adapter
     */
    private final ArtistAdapter artistAdapter;

    /**
     * Below the list, clicking this button calls a listener to load more
     * content
     */
    private final ButtonStatusOutline buttonStatusOutline;

    /**
     * Body outline holding the artist list and the button
     */
    private final Outline bodyOutline;

    /**
     * Message specifying no related artists available
     */
    private final String emptyMessage;

}
