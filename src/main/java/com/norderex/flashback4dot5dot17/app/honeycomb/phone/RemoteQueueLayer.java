/*
 * Shows the remote screen's queue as a grid of video rows, built from title, thumbnail and
 * remote-queue renderers with an add-to-playlist menu. Between onResume and onPause the layer
 * listens to the RemoteControl and asks it for its current state. Each queue change starts a
 * lookup of every video id not seen before, and each finished lookup rebuilds the grid. Both paths
 * share the videos map, where a null value means no video has arrived for that id, so the id is
 * skipped when the grid is built.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.adapter.CompositeRendererFactory;
import com.norderex.flashback4dot5dot17.app.adapter.HeaderFooterAdapter;
import com.norderex.flashback4dot5dot17.app.adapter.RemoteQueueRendererFactory;
import com.norderex.flashback4dot5dot17.app.adapter.ThumbnailRendererBase;
import com.norderex.flashback4dot5dot17.app.adapter.VideoTitleRenderer;
import com.norderex.flashback4dot5dot17.app.remote.RemoteControl;
import com.norderex.flashback4dot5dot17.app.remote.RemoteEventListener;
import com.norderex.flashback4dot5dot17.app.ui.ContextualMenu;
import com.norderex.flashback4dot5dot17.app.ui.PlaylistChooserDialog;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.model.SubtitleTrack;
import com.norderex.flashback4dot5dot17.core.model.Video;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The remote control on a phone: the queue of the screen that plays, one column, two on a tablet.
 * While shown it follows the screen; each video of the queue is looked up once.
 */
public final class RemoteQueueLayer extends Layer implements RemoteEventListener, AsyncCallback {
    private final RemoteControl remoteControl;
    private final GDataService gdataService;
    private final HeaderFooterAdapter adapter;
    /**
     * Maps a video id to its looked-up video. The id is put with null before its lookup starts, so
     * each id is requested at most once for the layer's life.
     */
    private final Map<String, Video> videos = new HashMap<String, Video>();

    public RemoteQueueLayer(YouTubeActivity activity, Navigation navigation, RemoteControl remoteControl,
            boolean tablet) {
        super(activity);
        this.remoteControl = remoteControl;
        YouTubeApplication application = (YouTubeApplication) activity.getApplication();
        gdataService = application.getGDataService();
        ContextualMenu videoMenu = new ContextualMenu(activity);
        videoMenu.addItem(R.string.add_to_playlist, R.drawable.ic_list_add_new, new PlaylistChooserDialog(activity));
        adapter = new HeaderFooterAdapter(activity, R.layout.remote_queue_item, new CompositeRendererFactory()
                .addFactory(new VideoTitleRenderer(activity))
                .addFactory(ThumbnailRendererBase.create(activity, application.getUriOperations(),
                        application.getNetworkStatus(), true))
                .addFactory(new RemoteQueueRendererFactory(activity, remoteControl, application.getAnalytics(),
                        videoMenu)));
        GridView queue = (GridView) LayoutInflater.from(activity)
                .inflate(R.layout.remote_queue_layer, (ViewGroup) getContentView())
                .findViewById(R.id.remote_queue);
        queue.setNumColumns(tablet ? 2 : 1);
        // The empty view is searched for in the content view, which only holds it after the
        // inflate call above.
        queue.setEmptyView(getContentView().findViewById(R.id.remote_queue_empty));
        queue.setAdapter(adapter);
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.remote_queue_title);
    }

    @Override
    public void onResume() {
        remoteControl.addListener(this);
        // Asks for the current state at once, so the queue is shown without waiting for the next
        // change.
        remoteControl.sendCurrentState(this);
    }

    @Override
    public void onPause() {
        remoteControl.removeListener(this);
    }

    @Override
    public void onQueueChanged(List queue) {
        // The queue arrives as a raw List, and each entry is taken as a video id string.
        for (Object videoId : queue) {
            if (!videos.containsKey(videoId)) {
                videos.put((String) videoId, null);
                // This layer is the callback, so the video comes back through onSuccess or
                // onError.
                gdataService.loadVideo((String) videoId, this);
            }
        }
        // Videos already known show now, and new ones appear as their lookups finish.
        showQueue();
    }

    /** The looked-up videos of the screen's queue, in its order. */
    private void showQueue() {
        // Every item is removed and the known videos are added back in queue order. For example,
        // with queue a, b, c where only a and c are looked up, the grid shows a then c.
        adapter.removeMatching(item -> true);
        // Reads the remote control's own queue, not the list given to onQueueChanged, so onSuccess
        // can rebuild without that list.
        for (String videoId : remoteControl.getQueue()) {
            if (videos.get(videoId) != null) {
                adapter.addItem(videos.get(videoId));
            }
        }
    }

    /** A video of the queue was looked up. */
    @Override
    public void onSuccess(Object request, Object result) {
        Video video = (Video) result;
        // The video's own id is the key, which replaces the null put before its lookup.
        videos.put(video.id, video);
        showQueue();
    }

    @Override
    public void onError(Object request, Exception exception) {
    }

    @Override
    public void onPlayerStateChanged(RemoteControl.RemotePlayerState playerState, String videoId) {
        // Redraws the current rows without rebuilding the item list.
        adapter.reload();
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onSubtitleChanged(SubtitleTrack subtitleTrack) {
    }

    @Override
    public void onStateChanged(RemoteControl.State state) {
    }

    @Override
    public void onSessionEnded() {
    }
}
