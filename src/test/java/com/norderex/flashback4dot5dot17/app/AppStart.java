package com.norderex.flashback4dot5dot17.app;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;
import com.norderex.flashback4dot5dot17.stubserver.GDataStubServer;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the stub server, the signed-in account, then the app from its launcher
 * activity; prints the screen's text and saves a picture of it to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** Points the app at the server and signs the device in as the user (the host's part). */
    static YouTubeApplication start(GDataStubServer server, String username) {
        YouTubeApplication app = (YouTubeApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(ClientUtils.BASE_URL_SETTING, server.getBaseUrl()).commit();
        app.onCreate();
        Account account = new Account(username, UserAuthorizer.ACCOUNT_TYPE);
        shadowOf(AccountManager.get(app)).addAccount(account);
        AccountManager.get(app).setAuthToken(account, UserAuthorizer.TOKEN_TYPE, "token-" + username);
        return app;
    }

    /** Taps the guide's row with the label. */
    static void tapGuide(GuideActivity activity, int label) {
        tapGuide(activity, activity.getString(label));
    }

    /** Taps the guide's row with the text, a destination or a channel. */
    static void tapGuide(GuideActivity activity, String label) {
        ListView guide = (ListView) activity.findViewById(R.id.guide);
        int row = ((ArrayAdapter<String>) guide.getAdapter()).getPosition(label);
        guide.performItemClick(null, row, row);
    }

    /** Runs the main thread's queue until the condition holds, for up to ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        GDataStubServer server = GDataStubServer.start(0);
        try {
            start(server, "alice");
            GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
            View content = activity.findViewById(android.R.id.content);
            StringBuilder text = new StringBuilder();
            waitFor(() -> {
                text.setLength(0);
                collectText(content, text);
                return text.toString().split("\n").length > 4;
            });
            // the thumbnails and avatars arrive after the text
            long until = System.currentTimeMillis() + 3000;
            waitFor(() -> System.currentTimeMillis() > until);
            System.out.println(activity.getTitle() + "\n" + text);
            View decor = activity.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1280, 800);
            Bitmap bitmap = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.stop();
        }
    }
}
