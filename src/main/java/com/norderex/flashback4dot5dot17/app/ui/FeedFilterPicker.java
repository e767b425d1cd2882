/*
 * Lets the user pick a feed filter from a list of (enum, label) pairs and reports changes to a
 * FilterSelectionListener. create builds one pair per TimeFilter value with its localized label,
 * binds the pairs to a spinner through PairLabelAdapter, and selects the current filter's ordinal.
 * The spinner then calls onItemSelected, which updates selectedIndex and notifies the listener
 * only when the position actually changes. getSelectedFilter reads the enum at selectedIndex.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory;
import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class FeedFilterPicker implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    public static final GDataRequestFactory.StandardFeed[] standardFeeds = new GDataRequestFactory.StandardFeed[]{
            GDataRequestFactory.StandardFeed.TOP_RATED, GDataRequestFactory.StandardFeed.TOP_FAVORITES,
            GDataRequestFactory.StandardFeed.MOST_VIEWED, GDataRequestFactory.StandardFeed.MOST_DISCUSSED};
    public static final int[] standardFeedLabels = new int[]{
            R.string.top_rated_videos, R.string.top_favorited_videos,
            R.string.most_viewed_videos, R.string.most_discussed_videos};
    public static final GDataRequestFactory.LiveFeed[] liveFeeds = new GDataRequestFactory.LiveFeed[]{
            GDataRequestFactory.LiveFeed.FEATURED, GDataRequestFactory.LiveFeed.LIVE_NOW,
            GDataRequestFactory.LiveFeed.UPCOMING, GDataRequestFactory.LiveFeed.RECENTLY_BROADCASTED};
    public static final int[] liveFeedLabels = new int[]{
            R.string.featured_events, R.string.live_now_events,
            R.string.upcoming_events, R.string.recent_events};
    private final FilterSelectionListener listener;
    protected final Activity activity;
    private final List items;
    private Dialog dialog;
    private Button button;
    private Spinner spinner;
    private int selectedIndex;

    private FeedFilterPicker(Activity activity,
            FilterSelectionListener listener,
            List items, int selectedIndex) {
        // selectedIndex must be a valid index into items, so an empty list always fails this
        // check.
        Preconditions.checkArgument(selectedIndex >= 0 && selectedIndex < items.size());
        this.listener = Preconditions
                .checkNotNull(listener);
        this.items = Preconditions.checkNotNull(items);
        this.activity = activity;
        this.selectedIndex = selectedIndex;
    }

    private FeedFilterPicker(Activity activity,
            FilterSelectionListener listener,
            List items, int selectedIndex,
            Spinner spinner) {
        this(activity, listener, items, selectedIndex);
        this.spinner = Preconditions.checkNotNull(spinner);
        this.spinner.setAdapter(new PairLabelAdapter(activity.getLayoutInflater(),
                items));
        this.spinner.setOnItemSelectedListener(this);
        // Any onItemSelected call this selection produces has the same position as selectedIndex,
        // so the listener is not notified for the initial value.
        this.spinner.setSelection(selectedIndex);
    }

    @Override
    public final void onClick(View view) {
        this.dialog.show();
    }

    public final Enum getSelectedFilter() {
        // Each item is a Pair whose first element is the filter enum and whose second is its
        // label.
        return (Enum) ((Pair) items.get(selectedIndex)).first;
    }

    @Override
    public final void onItemSelected(AdapterView parent,
            View view, int position, long id) {
        // The guard makes reselecting the current item, for example 2 after 2, a no-op, so the
        // listener fires only on real changes.
        if (position != selectedIndex) {
            selectedIndex = position;
            // When a button exists, it shows the new label; otherwise the spinner is moved to the
            // position if it is not already there.
            if (button != null) {
                button.setText((CharSequence) ((Pair) items.get(position)).second);
            } else if (spinner != null && spinner.getSelectedItemPosition() != position) {
                spinner.setSelection(position);
            }

            listener.onFilterSelected((Enum) ((Pair) items.get(position)).first);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }

    public static FeedFilterPicker create(Activity activity, FilterSelectionListener listener,
            GDataRequestFactory.TimeFilter selected, Spinner spinner, int mode) {
        // values() returns the constants in declaration order, so the item at index i is the
        // filter with ordinal i; that is why selected.ordinal() picks the matching row.
        GDataRequestFactory.TimeFilter[] filters = GDataRequestFactory.TimeFilter.values();
        List items = new ArrayList<>(filters.length);
        for (int index = 0; index < filters.length; ++index) {
            GDataRequestFactory.TimeFilter filter = filters[index];
            items.add(Pair.create(filter, activity.getString(filter.stringId)));
        }

        return new FeedFilterPicker(activity, listener, items, selected.ordinal(), spinner);
    }
}
