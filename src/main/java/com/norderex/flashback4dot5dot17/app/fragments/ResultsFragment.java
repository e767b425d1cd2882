/*
 * Shows the search results for one query as a paged grid. The query travels in the fragment's
 * arguments, set by create, so it is still there when the framework recreates the fragment.
 * onCreateView builds the whole view each time: the service, the row menu, the grid controller and
 * the list that loads the search request. onDestroyView tears down the menu and the list. Taps go
 * to onItemClick, which looks the video up in the grid controller and asks the activity's
 * navigation to play it.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.adapter.ListAdapterFactory;
import com.norderex.flashback4dot5dot17.app.ui.ContextualMenu;
import com.norderex.flashback4dot5dot17.app.ui.GridColumnsController;
import com.norderex.flashback4dot5dot17.core.async.GDataRequest;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.VideoStats2Client;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.ui.BaseListView;
import com.norderex.flashback4dot5dot17.core.ui.PagedListView;

/**
 * The videos that a search query finds, in a paged grid: a tap plays one, and each row's menu
 * offers what can be done with its video.
 */
public class ResultsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Argument key under which create stores the query; onCreateView and getTitle read it back.
     */
    private static final String QUERY = "query";

    GDataService apiClient;
    ContextualMenu contextualMenu;
    private GridColumnsController columnsController;
    private BaseListView results;

    /**
     * Use this instead of the constructor, since the query must be in the arguments or
     * onCreateView and getTitle would read null.
     */
    public static ResultsFragment create(String query) {
        ResultsFragment fragment = new ResultsFragment();
        Bundle arguments = new Bundle();
        arguments.putString(QUERY, query);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        YouTubeApplication application = getYouTubeApplication();
        apiClient = application.getGDataService();
        contextualMenu = new ContextualMenu(activity);
        // Adds one menu entry, the video menu; VideoActionListener handles its selection for this
        // fragment.
        contextualMenu.addItem(R.string.video_menu, android.R.drawable.ic_menu_more);
        contextualMenu.setListener(new VideoActionListener(this));
        PagedListView view = new PagedListView(activity);
        view.setId(R.id.results);
        view.setEmptyText(R.string.no_search_results);
        columnsController = GridColumnsController.create(activity,
                ListAdapterFactory.createPlaylistAdapterWithoutPrefetch(activity,
                        application.getUriOperations(), application.getIdOperations(), contextualMenu,
                        R.layout.playlist_video_item));
        // The column count comes from resources, so it can differ by configuration; it is read
        // once here, when the view is built.
        columnsController.setNumColumns(getResources().getInteger(R.integer.guide_content_num_columns));
        columnsController.setOnItemClickListener(this);
        results = new BaseListView(activity, view, columnsController, apiClient.getSearchResultsSource(),
                application.getCommentRepository()) {
        };
        // Sends one request, the search for the stored query, which the list reads through the
        // search results source.
        results.load(new GDataRequest[] {
                apiClient.getRequestFactory().getSearchRequest(getArguments().getString(QUERY))});
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing the menu and releasing the list here pairs with their creation in
        // onCreateView, since each new view builds new ones.
        contextualMenu.dismiss();
        results.release();
    }

    @Override
    public String getTitle() {
        return getString(R.string.search_results_title, getArguments().getString(QUERY));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the grid controller's items, and the cast requires each of them to be a
        // Video.
        Video video = (Video) columnsController.getItem(position);
        // The playback is attributed to search in video stats.
        activity.getNavigation().watchVideo(video.id, false, VideoStats2Client.Feature.SEARCH);
    }
}
