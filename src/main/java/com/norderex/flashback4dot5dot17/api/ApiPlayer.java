/*
 * Plays an ordered list of video ids one at a time through a single MediaPlayer that is made on
 * first use. Every load goes through load and open, which stop the current video, clear the
 * per-video state and ask the data layer for the entry. onSuccess then prepares the stream, seeks,
 * sizes the client surfaces, starts the thumbnail and caption lookups, and plays if playWhenReady
 * is set. The prepared flag guards each MediaPlayer call that needs a prepared player, and the
 * identity of the current Video lets late answers for an earlier load be dropped. The end of a
 * range, the end of a video and the end of the list all meet in onCompletion, which moves on,
 * repeats or reports the end.
 */
package com.norderex.flashback4dot5dot17.api;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import com.norderex.flashback4dot5dot17.api.jar.client.ILiveOverlayClient;
import com.norderex.flashback4dot5dot17.api.jar.client.IPlayerEventClient;
import com.norderex.flashback4dot5dot17.api.jar.client.IPlayerSurfaceClient;
import com.norderex.flashback4dot5dot17.api.jar.client.IPlayerUiClient;
import com.norderex.flashback4dot5dot17.api.jar.client.OverlayController;
import com.norderex.flashback4dot5dot17.api.jar.client.SurfaceHolderClient;
import com.norderex.flashback4dot5dot17.api.jar.client.SurfaceTextureClient;
import com.norderex.flashback4dot5dot17.api.jar.client.ThumbnailOverlayClient;
import com.norderex.flashback4dot5dot17.api.service.commands.LiveListenerStub;
import com.norderex.flashback4dot5dot17.api.service.commands.PlayerUiListenerStub;
import com.norderex.flashback4dot5dot17.api.service.commands.SurfaceHolderCallbackStub;
import com.norderex.flashback4dot5dot17.api.service.commands.SurfaceTextureCallbackStub;
import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.client.GDataClient;
import com.norderex.flashback4dot5dot17.core.model.Page;
import com.norderex.flashback4dot5dot17.core.model.SubtitleTrack;
import com.norderex.flashback4dot5dot17.core.model.SubtitleWindowSnapshot;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.player.internal.PlaybackEventListener;
import com.norderex.flashback4dot5dot17.player.internal.PlayerStateChangeListener;
import com.norderex.flashback4dot5dot17.player.internal.PlaylistEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The API service's player: it plays a list of videos through a MediaPlayer on its handler's
 * thread, where every method runs, looks each video up through the data layer, and reports to the
 * client's UI binders and to an embedding host's listeners.
 */
public final class ApiPlayer implements AsyncCallback, MediaPlayer.OnCompletionListener {

    /** What the player plays, where, and whether it plays; a client saves and restores it. */
    public static final class PlayerState {
        /**
         * Ids in play order. query copies the player's list into a new state, and applyState
         * copies the state's list when it loads, so this list is never the player's own.
         */
        public final List<String> videoIds;
        /**
         * Index into videoIds of the current video. Position and duration are in milliseconds, and
         * duration is 0 when nothing is prepared. Volume runs from 0 to 100.
         */
        public final int index;
        public final int position;
        public final int duration;
        public final int volume;
        public final boolean playing;

        PlayerState(List<String> videoIds, int index, int position, int duration, int volume, boolean playing) {
            this.videoIds = videoIds;
            this.index = index;
            this.position = position;
            this.duration = duration;
            this.volume = volume;
            this.playing = playing;
        }

        /** The videos, index, position and playing flag as bytes; duration and volume are not kept. */
        public byte[] toBytes() {
            // The write order here (list, index, position, playing flag) is the read order of
            // fromBytes, so changing one means changing the other.
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeStringList(videoIds);
                parcel.writeInt(index);
                parcel.writeInt(position);
                // The flag is written as the int 1 or 0, and fromBytes reads any non-zero int as
                // playing.
                parcel.writeInt(playing ? 1 : 0);
                return parcel.marshall();
            } finally {
                parcel.recycle();
            }
        }

        public static PlayerState fromBytes(byte[] bytes) {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                // Java evaluates the arguments left to right, so the reads follow the write order.
                // Duration comes back as 0 and volume as 100 because neither was written.
                return new PlayerState(parcel.createStringArrayList(), parcel.readInt(), parcel.readInt(), 0, 100,
                        parcel.readInt() != 0);
            } finally {
                parcel.recycle();
            }
        }
    }

    /**
     * Every player method and every posted runnable runs on this handler's thread, so the plain
     * fields below are only touched there.
     */
    private final Handler handler;
    /**
     * Looks up entries, thumbnails and caption tracks. Answers come back to this object's
     * onSuccess and onError, or to a Loaded callback.
     */
    private final GDataClient data;
    private final IPlayerUiClient uiClient;
    private final IPlayerSurfaceClient surfaceClient;
    private final ILiveOverlayClient liveClient;
    private final SurfaceHolderClient holderClient;
    private final IPlayerEventClient subtitlesClient;
    private final ThumbnailOverlayClient thumbnailClient;
    /** Refreshes the client's controller time and subtitles while the video plays. */
    private final OverlayController controller;
    /** Ends a range: pauses the video at its end and goes on as if the video had ended. */
    private final Runnable rangeEnd = new Runnable() {
        @Override
        public void run() {
            // Pauses the MediaPlayer directly rather than through pause(). playWhenReady therefore
            // stays set, so the skipNext in onCompletion plays the next video, and no paused
            // report is sent.
            mediaPlayer.pause();
            onCompletion(mediaPlayer);
        }
    };

    /** An embedding host's listeners; set from binder threads, read on the player's thread. */
    public volatile PlayerStateChangeListener stateListener;
    public volatile PlaybackEventListener playbackListener;
    public volatile PlaylistEventListener playlistListener;

    /**
     * Made on the first successful lookup and reused for later videos. It is null before that and
     * after release.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceHolder display;
    /**
     * True from a successful prepare in onSuccess until stop. Every call below that needs a
     * prepared MediaPlayer checks it first.
     */
    private boolean prepared;
    /**
     * An empty immutable list until the first load. After a load it is always the player's own
     * ArrayList, which setShuffle shuffles in place and flush replaces.
     */
    private List<String> videoIds = Collections.emptyList();
    private int index;
    /**
     * The range of the current video in milliseconds; an endMillis of 0 means the video plays to
     * its end.
     */
    private int startMillis;
    private int endMillis;
    /**
     * Whether the current video should play once prepared. pause, resume and the play-pause key
     * change it even while a lookup is still running.
     */
    private boolean playWhenReady;
    /**
     * Muting leaves volume unchanged, so unmuting brings back the level set last.
     */
    private boolean muted;
    private int volume = 100;
    /**
     * looping makes the MediaPlayer repeat one video, while repeat makes onCompletion restart the
     * whole list.
     */
    private boolean looping;
    private boolean repeat;
    /** The stream quality that the next load asks for; null for the server's default. */
    private volatile String quality;
    /** The playback speed in percent of the normal speed. */
    private int speed = 100;
    /** The current video, and the captions of its caption track with the windows shown last. */
    private Video video;
    /**
     * Empty until the caption text of the current video has been parsed; open clears it.
     */
    private List<Cue> cues = Collections.emptyList();
    /**
     * Null until the first send, so the first call to showSubtitlesAt always sends, even an empty
     * list.
     */
    private List<SubtitleWindowSnapshot> shownWindows;

    /**
     * The client binders may be null. The UI and live overlay clients get listeners here; the live
     * overlay's stop stops the player. The surface holder and texture get the player's callbacks.
     */
    public ApiPlayer(Handler handler, GDataClient data, IPlayerUiClient uiClient,
            IPlayerSurfaceClient surfaceClient, ILiveOverlayClient liveClient, SurfaceHolderClient holderClient,
            SurfaceTextureClient textureClient, IPlayerEventClient subtitlesClient,
            ThumbnailOverlayClient thumbnailClient) throws RemoteException {
        this.handler = handler;
        this.data = data;
        this.uiClient = uiClient;
        this.surfaceClient = surfaceClient;
        this.liveClient = liveClient;
        this.holderClient = holderClient;
        this.subtitlesClient = subtitlesClient;
        this.thumbnailClient = thumbnailClient;
        // The controller is given refresh and an isActive that holds only while a prepared video
        // plays. prepared is tested first because it is only true while a MediaPlayer exists.
        controller = new OverlayController(handler, this::refresh) {
            @Override
            public boolean isActive() {
                return prepared && mediaPlayer.isPlaying();
            }
        };
        if (holderClient != null) {
            holderClient.setCallback(new SurfaceHolderCallbackStub() {
            });
        }
        if (textureClient != null) {
            textureClient.setCallback(new SurfaceTextureCallbackStub() {
            });
        }
        if (uiClient != null) {
            uiClient.setListener(new PlayerUiListenerStub() {
            });
        }
        if (liveClient != null) {
            liveClient.setListener(new LiveListenerStub() {
                @Override
                public void stop() {
                    // Posting stop moves it onto the player's thread, where every player method
                    // runs.
                    ApiPlayer.this.handler.post(ApiPlayer.this::stop);
                }
            });
        }
    }

    /** True for the media keys that onKeyDown acts on. */
    public static boolean handlesKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
                || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS;
    }

    /** Loads a video and plays it from startMillis. */
    public void loadVideo(String videoId, int startMillis) {
        // Every load variant ends in load. A single id becomes a one-element list at index 0.
        load(Collections.singletonList(videoId), 0, startMillis, 0, true);
    }

    /** Loads a video and plays it from startMillis to endMillis (0: to its end). */
    public void loadVideoRange(String videoId, int startMillis, int endMillis) {
        load(Collections.singletonList(videoId), 0, startMillis, endMillis, true);
    }

    /** Loads a video from startMillis to endMillis (0: to its end) and leaves it stopped there. */
    public void cueVideoRange(String videoId, int startMillis, int endMillis) {
        // play is false here, so the video is prepared and sought to startMillis but not started.
        load(Collections.singletonList(videoId), 0, startMillis, endMillis, false);
    }

    /** Loads a list of videos and plays it from the video at index, from startMillis. */
    public void loadPlaylist(List videoIds, int index, int startMillis) {
        load(videoIds, index, startMillis, 0, true);
    }

    /** Loads a list of videos at the video at index, from startMillis, and leaves it stopped. */
    public void cuePlaylist(List videoIds, int index, int startMillis) {
        load(videoIds, index, startMillis, 0, false);
    }

    public void applyState(PlayerState state) {
        // Loads again from the saved position with no range end. A saved playing flag of false
        // leaves the video stopped there.
        load(state.videoIds, state.index, state.position, 0, state.playing);
    }

    /** Loads the current video again where it stands, and leaves it stopped there. */
    public void prepare() {
        if (!videoIds.isEmpty()) {
            // A prepared video is reloaded at its current position. After stop, prepared is false,
            // so the last load's start is used instead.
            open(prepared ? mediaPlayer.getCurrentPosition() : startMillis, endMillis, false);
        }
    }

    /** The stream quality that the next load asks the server for; it may be set from any thread. */
    public void setQuality(String quality) {
        this.quality = quality;
    }

    /** Sets the playback speed in percent of the normal speed; a playing video takes it at once. */
    public void setSpeed(int speed) {
        this.speed = speed;
        // When the video is paused or not yet prepared, the speed waits for play, which applies
        // it.
        if (prepared && mediaPlayer.isPlaying()) {
            applySpeed();
        }
    }

    public PlayerState query() {
        // The list is copied so the caller can't change the player's order. Before prepare,
        // position is the requested start and duration is 0.
        return new PlayerState(new ArrayList<>(videoIds), index,
                prepared ? mediaPlayer.getCurrentPosition() : startMillis, prepared ? mediaPlayer.getDuration() : 0,
                volume, prepared && mediaPlayer.isPlaying());
    }

    public void pause() {
        // Cleared even when nothing plays, so a lookup that is still running ends with the video
        // prepared but stopped.
        playWhenReady = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // The pending range end is dropped while paused; play schedules it again from the new
            // position.
            handler.removeCallbacks(rangeEnd);
            reportPlaying(false);
        }
    }

    public void resume() {
        // Set first so that, if a lookup is still running, onSuccess starts the video once it is
        // prepared.
        playWhenReady = true;
        if (prepared && !mediaPlayer.isPlaying()) {
            play();
        }
    }

    /** Stops playback; the video stays loaded until the next load. */
    public void stop() {
        playWhenReady = false;
        if (prepared) {
            // After stop the MediaPlayer needs a new prepare, so prepared drops to false. resume
            // then does nothing until prepare or a load runs.
            mediaPlayer.stop();
            prepared = false;
            handler.removeCallbacks(rangeEnd);
            reportStopped();
        }
    }

    public void seekTo(int millis) {
        if (prepared) {
            // A seek changes the time left until the range end, so the timer is set again.
            // Subtitles are sent for the new position before the host's onSeek.
            mediaPlayer.seekTo(millis);
            scheduleRangeEnd();
            try {
                showSubtitlesAt(millis);
                PlaybackEventListener listener = playbackListener;
                if (listener != null) {
                    listener.onSeek(millis);
                }
            } catch (RemoteException e) {
                lost(e);
            }
        }
    }

    public void skipNext() {
        if (index + 1 < videoIds.size()) {
            // Does nothing at the last video. Otherwise it opens the next video from 0, dropping
            // any range but keeping the play intent. The listener hears of the skip after the
            // lookup has begun.
            index++;
            open(0, 0, playWhenReady);
            try {
                PlaylistEventListener listener = playlistListener;
                if (listener != null) {
                    listener.onNext();
                }
            } catch (RemoteException e) {
                lost(e);
            }
        }
    }

    public void skipPrevious() {
        // Does nothing at the first video; otherwise it works like skipNext, one step back.
        if (index > 0) {
            index--;
            open(0, 0, playWhenReady);
            try {
                PlaylistEventListener listener = playlistListener;
                if (listener != null) {
                    listener.onPrevious();
                }
            } catch (RemoteException e) {
                lost(e);
            }
        }
    }

    /** Mutes or unmutes the sound. */
    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    /** Sets the volume, 0 to 100. */
    public void setVolume(int volume) {
        this.volume = volume;
        applyVolume();
    }

    /** Plays the video again from its start each time it ends. */
    public void setLooping(boolean looping) {
        this.looping = looping;
        // The flag is also kept, so a MediaPlayer made later receives it in onSuccess.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /** Any mode but 0 plays the list again from its first video after its last. */
    public void setRepeatMode(int mode) {
        repeat = mode != 0;
    }

    /** Shuffles the videos after the current one. */
    public void setShuffle(boolean shuffle) {
        if (shuffle && index + 1 < videoIds.size()) {
            // Example: at index 1 of five ids, the ids at 2 to 4 are shuffled in place. Passing
            // false leaves the order as it is and does not restore an earlier order.
            Collections.shuffle(videoIds.subList(index + 1, videoIds.size()));
        }
    }

    /** Drops the videos after the current one. */
    public void flush() {
        if (index + 1 < videoIds.size()) {
            // Example: at index 1 of five ids, ids 0 and 1 are kept. A copy is taken so the list
            // is not a view of the old one.
            videoIds = new ArrayList<>(videoIds.subList(0, index + 1));
        }
    }

    /** Stops and forgets the videos. */
    public void reset() {
        stop();
        // With an empty list, prepare does nothing and onSuccess drops any answer still on its
        // way.
        videoIds = Collections.emptyList();
        index = 0;
    }

    /** Frees the MediaPlayer; a later load makes a new one. */
    public void release() {
        // stop runs first, so listeners hear of the stop while the MediaPlayer still exists.
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling it makes onSuccess build and wire a new MediaPlayer on the next load.
            mediaPlayer = null;
        }
        try {
            if (surfaceClient != null) {
                // The three releases share one try, so a RemoteException from one skips the
                // releases after it.
                surfaceClient.release();
            }
            if (holderClient != null) {
                holderClient.release();
            }
            if (thumbnailClient != null) {
                thumbnailClient.release();
            }
        } catch (RemoteException e) {
            lost(e);
        }
    }

    /** The surface the video is drawn on, or null. */
    public void setDisplay(SurfaceHolder display) {
        // Kept so that a MediaPlayer made later in onSuccess gets the same surface.
        this.display = display;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(display);
        }
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            // Toggles by playWhenReady rather than by isPlaying, so a press while a video loads
            // cancels or requests its play.
            if (playWhenReady) {
                pause();
            } else {
                resume();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
            skipNext();
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            skipPrevious();
        }
    }

    /** Keys act when pressed; their release does nothing more. */
    public void onKeyUp(int keyCode, KeyEvent event) {
    }

    private void load(List videoIds, int index, int startMillis, int endMillis, boolean play) {
        // A null list or an out-of-range index is ignored, and the current video is left as it is.
        if (videoIds == null || index < 0 || index >= videoIds.size()) {
            return;
        }
        // Copied into an ArrayList so shuffle and flush can change it, even when the caller passed
        // an immutable singleton list.
        this.videoIds = new ArrayList<String>(videoIds);
        this.index = index;
        open(startMillis, endMillis, play);
    }

    /** Looks the current video up; onSuccess plays it. */
    private void open(int startMillis, int endMillis, boolean play) {
        // The old video is stopped first, so it does not keep playing while the new one is looked
        // up.
        stop();
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.playWhenReady = play;
        // Clearing video makes pending Loaded callbacks for the old video fail their identity
        // check. Clearing shownWindows forces a fresh subtitle send.
        video = null;
        cues = Collections.emptyList();
        shownWindows = null;
        try {
            PlayerStateChangeListener listener = stateListener;
            if (listener != null) {
                listener.onLoading();
            }
        } catch (RemoteException e) {
            lost(e);
        }
        // The id is the request, and onSuccess compares it with the current id when the answer
        // returns.
        data.loadVideo(videoIds.get(index), this);
    }

    /**
     * The video's entry, on the player's thread. Its source is the video's stream at the server, in
     * the quality set last; under Robolectric ShadowMediaPlayer plays it. The thumbnail and the
     * caption track follow.
     */
    @Override
    public void onSuccess(Object request, Object result) {
        // Drops answers for an id that is no longer current, for example after a skip or reset
        // while this lookup ran.
        if (videoIds.isEmpty() || !request.equals(videoIds.get(index))) {
            return;
        }
        Video video = (Video) result;
        this.video = video;
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setDisplay(display);
            }
            // reset brings a reused MediaPlayer back to its idle state, the only state in which
            // setDataSource is allowed.
            mediaPlayer.reset();
            // The stream address is the entry's edit URI with a "stream" segment appended. When a
            // quality is set, it is added as a quality query parameter.
            Uri.Builder stream = Uri.withAppendedPath(video.editUri, "stream").buildUpon();
            // The volatile field is read once, so a change from another thread can't give two
            // different values while the address is built.
            String quality = this.quality;
            if (quality != null) {
                stream.appendQueryParameter("quality", quality);
            }
            mediaPlayer.setDataSource(stream.build().toString());
            // The prepare is synchronous and runs on the player's thread. An IOException goes to
            // onError, and prepared stays false because open's stop already cleared it.
            mediaPlayer.prepare();
        } catch (IOException e) {
            onError(request, e);
            return;
        }
        prepared = true;
        // Looping and volume set while no video was prepared reach the MediaPlayer here.
        mediaPlayer.setLooping(looping);
        applyVolume();
        // The start is applied before any play, so a cued video waits at startMillis.
        mediaPlayer.seekTo(startMillis);
        try {
            PlayerStateChangeListener listener = stateListener;
            if (listener != null) {
                listener.onVideoChanged(video.id);
            }
            if (surfaceClient != null) {
                surfaceClient.setSurfaceSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
            }
            if (holderClient != null) {
                holderClient.setFixedSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
            }
        } catch (RemoteException e) {
            lost(e);
        }
        if (thumbnailClient != null) {
            // Each follow-up answer is bound to this Video object, so Loaded drops one that
            // arrives after another load or a stop.
            data.loadImage(video.thumbnailUri, new Loaded(video) {
                @Override
                void loaded(Object bitmap) throws RemoteException {
                    thumbnailClient.setThumbnail((Bitmap) bitmap);
                    // The thumbnail is shown only over a stopped video; reportPlaying hides it
                    // when playback starts.
                    if (!mediaPlayer.isPlaying()) {
                        thumbnailClient.show();
                    }
                }
            });
        }
        if (subtitlesClient != null) {
            // Captions are fetched in two steps: first the track list at the entry's captions
            // path, then the text of the first track only.
            data.getSubtitleTracksSource().load(Uri.withAppendedPath(video.editUri, "captions"), new Loaded(video) {
                @Override
                void loaded(Object tracks) {
                    List<Object> entries = ((Page) tracks).entries;
                    if (!entries.isEmpty()) {
                        data.loadSubtitleTrack((SubtitleTrack) entries.get(0), new Loaded(video) {
                            @Override
                            void loaded(Object text) throws RemoteException {
                                // The parsed cues replace the old ones, and the windows for the
                                // current position are sent at once rather than at the next
                                // refresh.
                                cues = parseCues((String) text);
                                showSubtitlesAt(mediaPlayer.getCurrentPosition());
                            }
                        });
                    }
                }
            });
        }
        if (playWhenReady) {
            play();
        }
    }

    /** An answer of the data layer about a video, taken while that video is still the loaded one. */
    private abstract class Loaded implements AsyncCallback {
        /**
         * Compared by identity with the player's video, which open sets to null and onSuccess sets
         * to a new object on each load.
         */
        private final Video of;

        Loaded(Video of) {
            this.of = of;
        }

        abstract void loaded(Object result) throws RemoteException;

        @Override
        public void onSuccess(Object request, Object result) {
            // prepared is also required, so answers that arrive after stop are dropped even for
            // the same video.
            if (video == of && prepared) {
                try {
                    loaded(result);
                } catch (RemoteException e) {
                    lost(e);
                }
            }
        }

        @Override
        public void onError(Object request, Exception exception) {
            // Only logged: a missing thumbnail or caption track leaves the video playing, and the
            // host is not told.
            L.warn("The player got nothing for " + request + ": " + exception);
        }
    }

    /** A caption of the caption track: the window it shows from start to end. */
    private static final class Cue {
        final int start;
        final int end;
        /**
         * Each cue has one window object, reused for every send, so unchanged cues compare equal
         * in showSubtitlesAt.
         */
        final SubtitleWindowSnapshot window = new SubtitleWindowSnapshot();

        Cue(int id, int start, int end, List<String> lines) {
            this.start = start;
            this.end = end;
            // The id is the cue's place among the parsed cues, counting only blocks that had a
            // time line.
            window.id = id;
            window.lines = lines;
        }
    }

    /**
     * Matches hours, minutes, seconds and a fraction after a comma or dot, on each side of the
     * arrow. Because the match uses find, text may follow the end time.
     */
    private static final Pattern CUE_TIMES = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    /** The captions of a SubRip track: blocks of a number, a "from --> to" line and the text lines. */
    private static List<Cue> parseCues(String text) {
        List<Cue> cues = new ArrayList<>();
        // Blocks are split at a blank line, which may hold spaces or use CRLF line ends.
        for (String block : text.trim().split("\\r?\\n\\s*\\r?\\n")) {
            String[] lines = block.trim().split("\\r?\\n");
            // The first line, the cue number, is not read, and a block without a time line as its
            // second line is skipped. Empty text gives one block with one line, and so no cues.
            Matcher times = lines.length > 1 ? CUE_TIMES.matcher(lines[1]) : null;
            if (times != null && times.find()) {
                // Lines from the third onward are the text. A block with only a number and times
                // gets an empty line list.
                cues.add(new Cue(cues.size(), millis(times, 1), millis(times, 5),
                        new ArrayList<>(Arrays.asList(lines).subList(2, lines.length))));
            }
        }
        return cues;
    }

    private static int millis(Matcher times, int group) {
        // Example: 00:01:02,500 gives ((0 × 60 + 1) × 60 + 2) × 1000 + 500 = 62500. The fraction
        // digits are added as a plain number of milliseconds.
        return ((Integer.parseInt(times.group(group)) * 60 + Integer.parseInt(times.group(group + 1))) * 60
                + Integer.parseInt(times.group(group + 2))) * 1000 + Integer.parseInt(times.group(group + 3));
    }

    /** Sends the client the subtitle windows of the position, when they differ from the ones it shows. */
    private void showSubtitlesAt(int position) throws RemoteException {
        if (subtitlesClient == null) {
            return;
        }
        List<SubtitleWindowSnapshot> windows = new ArrayList<>();
        for (Cue cue : cues) {
            // Start is inclusive and end exclusive. With cues [1000, 3000) and [2000, 4000),
            // position 2500 shows both and position 3000 shows only the second.
            if (cue.start <= position && position < cue.end) {
                windows.add(cue.window);
            }
        }
        // List equality compares window by window, so the client is sent a list only when the set
        // of windows changes.
        if (!windows.equals(shownWindows)) {
            shownWindows = windows;
            subtitlesClient.setItems(windows);
        }
    }

    /** The controller's refresh while playing: the client's time and the subtitles of the moment. */
    private void refresh() throws RemoteException {
        // The position is read once, so the live client and the subtitles get the same time.
        int position = mediaPlayer.getCurrentPosition();
        if (liveClient != null) {
            liveClient.updatePosition(position, true, false);
        }
        showSubtitlesAt(position);
    }

    /**
     * Handles a failed video lookup or a failed prepare from onSuccess. The player stays stopped,
     * and the host gets the message, or "null" when the exception has none.
     */
    @Override
    public void onError(Object request, Exception exception) {
        L.error("The player could not load " + request, exception);
        try {
            PlayerStateChangeListener listener = stateListener;
            if (listener != null) {
                listener.onError(String.valueOf(exception.getMessage()));
            }
        } catch (RemoteException e) {
            lost(e);
        }
    }

    /** The video ended: the next one in the list plays, or the list has ended. */
    @Override
    public void onCompletion(MediaPlayer player) {
        // The range timer is removed so it can't fire again into the next video.
        handler.removeCallbacks(rangeEnd);
        try {
            PlaybackEventListener playback = playbackListener;
            if (playback != null) {
                playback.onEnded();
            }
            PlaylistEventListener playlist = playlistListener;
            // Example with three ids: at index 0 or 1 the next video plays. At index 2, repeat
            // goes back to index 0 and always plays; otherwise the host hears that the list ended.
            if (index + 1 < videoIds.size()) {
                skipNext();
            } else if (repeat) {
                index = 0;
                open(0, 0, true);
            } else if (playlist != null) {
                playlist.onPlaylistEnded();
            }
        } catch (RemoteException e) {
            lost(e);
        }
    }

    private void play() {
        // Speed is applied after start, and only when it differs from 100; for example, 150 gives
        // setSpeed(1.5).
        mediaPlayer.start();
        if (speed != 100) {
            applySpeed();
        }
        // Both onSuccess and resume start the video here, so the range timer, the reports and the
        // controller's refresh all begin from this point.
        scheduleRangeEnd();
        reportPlaying(true);
        controller.start();
    }

    private void applySpeed() {
        mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed / 100f));
    }

    private void scheduleRangeEnd() {
        handler.removeCallbacks(rangeEnd);
        if (endMillis > 0 && mediaPlayer.isPlaying()) {
            // Example: an end of 30000 ms at position 12000 waits 18000 ms. A position past the
            // end gives 0, so the range ends at once. A paused video gets no timer.
            handler.postDelayed(rangeEnd, Math.max(0, endMillis - mediaPlayer.getCurrentPosition()));
        }
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            // Example: volume 40, not muted, gives 0.4 on both channels; muted always gives 0.
            float level = muted ? 0f : volume / 100f;
            mediaPlayer.setVolume(level, level);
        }
    }

    /** Tells the listeners and the client's UI that playback started or paused. */
    private void reportPlaying(boolean playing) {
        // A pause reaches only the host listeners, keep-screen-on, the controls and the live
        // position. The surface, thumbnail and subtitles change only when play starts.
        try {
            PlayerStateChangeListener state = stateListener;
            if (state != null) {
                if (playing) {
                    state.onPlaying();
                } else {
                    state.onPaused();
                }
            }
            PlaybackEventListener playback = playbackListener;
            if (playback != null) {
                if (playing) {
                    playback.onPlay();
                } else {
                    playback.onPause();
                }
            }
            if (surfaceClient != null && playing) {
                surfaceClient.show();
            }
            if (thumbnailClient != null && playing) {
                thumbnailClient.hide();
            }
            if (subtitlesClient != null && playing) {
                subtitlesClient.start();
            }
            if (holderClient != null) {
                holderClient.setKeepScreenOn(playing);
            }
            if (uiClient != null) {
                // Controls show while paused and hide while playing.
                uiClient.setControlsVisible(!playing);
            }
            if (liveClient != null) {
                liveClient.updatePosition(mediaPlayer.getCurrentPosition(), playing, false);
            }
        } catch (RemoteException e) {
            lost(e);
        }
    }

    /**
     * Called only from stop, and only when a video was prepared.
     */
    private void reportStopped() {
        try {
            PlayerStateChangeListener state = stateListener;
            if (state != null) {
                state.onStopped();
            }
            if (surfaceClient != null) {
                surfaceClient.hide();
            }
            if (liveClient != null) {
                liveClient.stop();
            }
            if (subtitlesClient != null) {
                subtitlesClient.stop();
            }
            if (holderClient != null) {
                holderClient.setKeepScreenOn(false);
            }
        } catch (RemoteException e) {
            lost(e);
        }
    }

    /** A listener or client that went away is no reason to stop playing. */
    private static void lost(RemoteException e) {
        L.warn("The player lost a listener: " + e);
    }
}
