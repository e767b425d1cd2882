/*
 * Runs one pairing attempt per tap. onClick clears the last error, disables the pair button and
 * hands the typed code to the screens monitor. It passes a PairingListener for success and this
 * activity for errors. An error enables the button again and shows the error's message.
 * finishPairing is package-visible and ends the activity, optionally selecting the screen paired
 * last as the route.
 */
package com.norderex.flashback4dot5dot17.app.honeycomb.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.remote.RemoteError;
import com.norderex.flashback4dot5dot17.app.remote.YouTubeTvScreen;
import com.norderex.flashback4dot5dot17.app.remote.YouTubeTvScreensMonitor;
import com.norderex.flashback4dot5dot17.app.ui.PageLifecycle;

import java.util.List;

/**
 * Pairs the app with the TV screen that shows the code the user types. On success PairingListener
 * plays on the new screen, goes home and shows the remote control; a failure shows its message.
 */
public final class ScreenPairingActivity extends YouTubeActivity
        implements View.OnClickListener, YouTubeTvScreensMonitor.PairingErrorListener {
    private EditText code;
    private TextView error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_pairing_activity);
        code = (EditText) findViewById(R.id.pairing_code);
        error = (TextView) findViewById(R.id.pairing_error);
        findViewById(R.id.pair).setOnClickListener(this);
    }

    @Override
    public PageLifecycle getPageLifecycle() {
        return null;
    }

    /** The pair button. */
    @Override
    public void onClick(View view) {
        error.setText(null);
        // Disabled while a code is being paired, and in this class only onPairingError enables it
        // again.
        view.setEnabled(false);
        getYouTubeApplication().getYouTubeTvScreensMonitor()
                .pair(code.getText().toString(), new PairingListener(this), this);
    }

    @Override
    public void onPairingError(RemoteError remoteError) {
        findViewById(R.id.pair).setEnabled(true);
        // messageResId is passed as an int, so setText shows the string resource with that id.
        error.setText(remoteError.messageResId);
    }

    private YouTubeApplication getYouTubeApplication() {
        return (YouTubeApplication) getApplication();
    }

    /** Leaves the pairing; with playOnScreen, the screen paired last plays. */
    void finishPairing(boolean playOnScreen) {
        if (playOnScreen) {
            YouTubeApplication application = getYouTubeApplication();
            List<YouTubeTvScreen> screens = application.getYouTubeTvScreensMonitor().getPairedScreens();
            // The last entry of the paired screens is taken as the one just paired. The list must
            // not be empty here, or get throws.
            application.getRemoteRouteProvider().selectScreen(screens.get(screens.size() - 1));
        }
        finish();
    }
}
