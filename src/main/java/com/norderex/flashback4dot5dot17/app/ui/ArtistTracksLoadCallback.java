/*
 * Receives the result of the batch video request issued by ArtistTracksPanel.requestVideos. On
 * error it shows a message naming the artist, with retry enabled. On success it pairs each queued
 * MusicVideo with its fetched Video and hands the pairs to the panel's list adapter.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.util.Pair;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.model.BatchEntry;
import com.norderex.flashback4dot5dot17.core.model.Video;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class ArtistTracksLoadCallback implements AsyncCallback {
    final ArtistTracksPanel owner;

    ArtistTracksLoadCallback(ArtistTracksPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(Object request, Exception exception) {
        String message = this.owner.activity.getString(R.string.error_loading_artist_tracks,
                this.owner.artistName);
        this.owner.buttonStatusOutline.showError(message, true);
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        List entries = (List) result;
        LinkedList entities = new LinkedList();
        HashMap videoMap = new HashMap();

        // Indexes returned videos by id; entries with a null entity are skipped, and a repeated id
        // keeps the last one.
        for (Object item : entries) {
            BatchEntry entry = (BatchEntry) item;
            Video entity = (Video) entry.entity;
            if (entity != null) {
                videoMap.put(entity.id, entity);
            }
        }

        // Walks the panel's LinkedHashMap rather than the response, so pairs keep the track order
        // from onTracksLoaded and ids with no fetched Video are dropped; e.g. queued A,B,C with
        // only A and C returned gives [(A,a),(C,c)].
        for (Object item : this.owner.videosById.entrySet()) {
            Map.Entry trackEntry = (Map.Entry) item;
            String videoId = (String) trackEntry.getKey();
            Video video = (Video) videoMap.get(videoId);
            if (video != null) {
                entities.add(new Pair(trackEntry.getValue(), video));
            }
        }

        // Replaces the adapter's items, then swaps the loading indicator for the button.
        this.owner.pairListAdapter.setItems(entities);
        this.owner.buttonStatusOutline.showButton();
    }
}
