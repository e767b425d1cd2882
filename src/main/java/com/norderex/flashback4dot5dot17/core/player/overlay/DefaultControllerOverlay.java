/*
 * Builds the player controls in code as three layers of one FrameLayout: a centered spinner, a
 * centered error text, and a bottom-left bar holding the play/pause and fullscreen buttons. Taps
 * on either button go to a single Listener. setLoading, setPlaying and showError change what is
 * shown. Showing an error hides the spinner, and starting to load hides the error, so these calls
 * never leave both shown.
 */
package com.norderex.flashback4dot5dot17.core.player.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;

/**
 * The controls over the watch page's player: play / pause, a fullscreen toggle when asked for, a
 * spinner while the video loads, and the error text when it can't play.
 */
public class DefaultControllerOverlay extends FrameLayout implements View.OnClickListener {
    /** Told of the taps on the controls. */
    public interface Listener {
        void onPlayPause();

        void onToggleFullscreen();
    }

    private final Button playPause;
    private final Button fullscreen;
    private final ProgressBar spinner;
    private final TextView error;
    private Listener listener;

    /**
     * With fullscreenButton false, the fullscreen button is GONE, so the bar holds only
     * play/pause.
     */
    public DefaultControllerOverlay(Context context, boolean fullscreenButton) {
        super(context);
        spinner = new ProgressBar(context);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        error = new TextView(context);
        error.setTextColor(Color.WHITE);
        error.setVisibility(GONE);
        addView(error, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // Added last, the bar is drawn above the spinner and the error text.
        LinearLayout bar = new LinearLayout(context);
        playPause = new Button(context);
        playPause.setOnClickListener(this);
        bar.addView(playPause);
        fullscreen = new Button(context);
        fullscreen.setText("[ ]");
        fullscreen.setOnClickListener(this);
        fullscreen.setVisibility(fullscreenButton ? VISIBLE : GONE);
        bar.addView(fullscreen);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));
        // A new overlay shows the play symbol and, since a ProgressBar starts visible, the
        // spinner.
        setPlaying(false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Passing false hides only the spinner and leaves any error text as it is.
     */
    public void setLoading(boolean loading) {
        spinner.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            error.setVisibility(GONE);
        }
    }

    public void setPlaying(boolean playing) {
        playPause.setText(playing ? "||" : ">");
    }

    public void showError(String message) {
        setLoading(false);
        error.setText(message);
        error.setVisibility(VISIBLE);
    }

    public void showError(int messageId) {
        showError(getResources().getString(messageId));
    }

    /** The message shown for a request that failed. */
    public String getErrorMessage(Exception exception) {
        // The exception is not read, so every failure gives the same message.
        return getResources().getString(R.string.error_loading);
    }

    @Override
    public void onClick(View view) {
        // Taps made before a listener is set are dropped.
        if (listener == null) {
            return;
        }
        // Any view other than playPause is treated as the fullscreen button.
        if (view == playPause) {
            listener.onPlayPause();
        } else {
            listener.onToggleFullscreen();
        }
    }
}
