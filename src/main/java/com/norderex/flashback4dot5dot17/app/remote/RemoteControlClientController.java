/*
 * Publishes playback state, title, artwork and enabled transport keys to the system through a
 * RemoteControlClient whose media button intents go to MediaButtonIntentReceiver. setMetadata is
 * the step that requests audio focus and registers the media button receiver and the client with
 * AudioManager, and it repeats all three on each call. release undoes all of it and forgets the
 * stored title and artwork. Calls to setPlaybackState or setControlsEnabled before the first
 * setMetadata only change a client that is not yet registered.
 */
package com.norderex.flashback4dot5dot17.app.remote;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;

import com.norderex.flashback4dot5dot17.core.utils.Preconditions;

final class RemoteControlClientController extends RemoteMediaController {
    private final RemoteControlClient remoteClient;
    private final AudioManager audioManager;
    private final ComponentName mediaButtonComponent;
    private final AudioFocusListener focusListener;
    /**
     * Kept so setControlsEnabled can republish; it is null before the first setMetadata and after
     * release, which stops that republishing.
     */
    private String title;
    private Bitmap artwork;

    public RemoteControlClientController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The pending intent targets this same component, and AudioManager registers and
        // unregisters it.
        mediaButtonComponent = new ComponentName(context.getPackageName(),
                MediaButtonIntentReceiver.class.getName());
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mediaButtonComponent);
        PendingIntent mediaButtonPendingIntent = PendingIntent.getBroadcast(
                context.getApplicationContext(), 0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteClient = new RemoteControlClient(mediaButtonPendingIntent);
        focusListener = new AudioFocusListener();
    }
    
    @Override
    public void setPlaybackState(RemoteControl.RemotePlayerState playerState) {
        int state;
        // A null playerState throws NullPointerException at the switch. VIDEO_CUED, UNSTARTED,
        // UNCONFIRMED and UNKNOWN all show as buffering, and ENDED shows as paused.
        switch (playerState) {
            case VIDEO_CUED:
            case UNSTARTED:
            case BUFFERING:
            case UNCONFIRMED:
            case UNKNOWN:
                state = RemoteControlClient.PLAYSTATE_BUFFERING;
                break;
            case PLAYING:
                state = RemoteControlClient.PLAYSTATE_PLAYING;
                break;
            case PAUSED:
            case ENDED:
                state = RemoteControlClient.PLAYSTATE_PAUSED;
                break;
            case ERROR:
                state = RemoteControlClient.PLAYSTATE_ERROR;
                break;
            default:
                state = RemoteControlClient.PLAYSTATE_STOPPED;
        }
        remoteClient.setPlaybackState(state);
    }
    
    @Override
    public void setControlsEnabled(boolean playPauseEnabled, boolean previousEnabled,
            boolean nextEnabled) {
        // Example: (true, false, true) gives FLAG_KEY_MEDIA_PLAY_PAUSE | FLAG_KEY_MEDIA_NEXT; all
        // false gives 0, which enables no key.
        int flags = 0;
        if (playPauseEnabled) {
            flags |= RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE;
        }
        if (previousEnabled) {
            flags |= RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS;
        }
        if (nextEnabled) {
            flags |= RemoteControlClient.FLAG_KEY_MEDIA_NEXT;
        }
        remoteClient.setTransportControlFlags(flags);
        // Republishing also repeats the focus request and both registrations.
        if (title != null) {
            setMetadata(title, artwork);
        }
    }
    
    @Override
    public void setMetadata(String videoTitle, Bitmap artwork) {
        this.title = Preconditions.checkNotNull(videoTitle, "videoTitle cannot be null");
        this.artwork = artwork;
        // Passing true starts from empty metadata, so a null artwork drops any artwork an earlier
        // call sent.
        RemoteControlClient.MetadataEditor editor = remoteClient.editMetadata(true);
        editor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, videoTitle);
        if (artwork != null) {
            editor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, artwork);
        }
        editor.apply();
        audioManager.requestAudioFocus(focusListener, AudioManager.USE_DEFAULT_STREAM_TYPE,
                AudioManager.AUDIOFOCUS_GAIN);
        audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);
        audioManager.registerRemoteControlClient(remoteClient);
    }

    @Override
    public void release() {
        // Applying an empty editor with startEmpty true clears the published title and artwork.
        remoteClient.editMetadata(true).apply();
        remoteClient.setTransportControlFlags(0);
        audioManager.abandonAudioFocus(focusListener);
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonComponent);
        audioManager.unregisterRemoteControlClient(remoteClient);
        // The platform recycles the artwork that it showed: it is not sent again.
        title = null;
        artwork = null;
    }
    
}
