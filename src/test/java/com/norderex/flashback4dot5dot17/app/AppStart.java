/*
 * Holds the helpers the app tests share, plus one test that launches the app and saves a picture
 * of it. start prepares the app before use; openFromGuide builds the launcher activity, waits for
 * a guide row, taps it and feeds the resulting intent back to that same activity. waitFor and text
 * let tests poll what is rendered while the main looper runs, and readServer and serverCount read
 * the stub server directly over HTTP, past the app. Every helper works on the Robolectric main
 * looper, which runs only when waitFor or an explicit idle drives it.
 */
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
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;
import com.norderex.flashback4dot5dot17.stubserver.GDataStubServer;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The README's start: the stub server, the signed-in account, then the app from its launcher
 * activity; prints the screen's text and saves a picture of it to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** Points the app at the server and signs the device in as the user (the host's part). */
    static YouTubeApplication start(GDataStubServer server, String username) {
        // The base-URL preference is committed before onCreate is called here, so whatever
        // onCreate sets up sees the server's URL.
        YouTubeApplication app = (YouTubeApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(ClientUtils.BASE_URL_SETTING, server.getBaseUrl()).commit();
        app.onCreate();
        // The auth token is "token-" plus the username, the same form readServer sends as its
        // bearer header.
        Account account = new Account(username, UserAuthorizer.ACCOUNT_TYPE);
        shadowOf(AccountManager.get(app)).addAccount(account);
        AccountManager.get(app).setAuthToken(account, UserAuthorizer.TOKEN_TYPE, "token-" + username);
        return app;
    }

    /** Taps the guide's row with the label. */
    static void tapGuide(GuideActivity activity, int label) {
        // The label is a string resource id, resolved to the row's text.
        tapGuide(activity, activity.getString(label));
    }

    /** Taps the guide's row with the text, a destination or a channel. */
    static void tapGuide(GuideActivity activity, String label) {
        // A label not in the guide gives row -1, so callers such as openFromGuide wait until
        // guideRow is at least 0 before tapping.
        int row = guideRow(activity, label);
        ((ListView) activity.findViewById(R.id.guide)).performItemClick(null, row, row);
    }

    /** The position of the guide's row with the text, or -1. */
    static int guideRow(GuideActivity activity, String label) {
        // getPosition matches by equals over the adapter's strings, so the label must equal a
        // row's text exactly.
        return ((ArrayAdapter<String>) ((ListView) activity.findViewById(R.id.guide)).getAdapter()).getPosition(label);
    }

    /** Taps the launcher's guide row and shows the page it opens, as the launcher activity gets it. */
    static GuideActivity openFromGuide(int label) throws InterruptedException {
        return openFromGuide(RuntimeEnvironment.getApplication().getString(label));
    }

    static GuideActivity openFromGuide(String label) throws InterruptedException {
        // Builds and fully sets up a fresh launcher activity, then taps its guide.
        return openFromGuide(Robolectric.buildActivity(GuideActivity.class).setup(), label);
    }

    /** Once the guide shows the row (a channel's comes with the subscriptions), taps it and shows its page. */
    static GuideActivity openFromGuide(ActivityController<GuideActivity> controller, String label) throws InterruptedException {
        GuideActivity activity = controller.get();
        waitFor(() -> guideRow(activity, label) >= 0);
        tapGuide(activity, label);
        // The tap only records the started intent; handing it to newIntent makes the same activity
        // show the page instead of a second activity being created.
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        // Idling runs the work the new intent posted, so the page is in place when the activity is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Media that plays a minute, each player made added to the list; then the launcher activity. */
    static ActivityController<GuideActivity> launchRecordingPlayers(List<ShadowMediaPlayer> players) {
        // MediaInfo(60000, 0) gives every source a 60000 ms duration and no preparation delay;
        // both static settings must be in place before the activity creates a player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return Robolectric.buildActivity(GuideActivity.class).setup();
    }

    /** The server's answer to a read of the path, as the user's (none: unsigned). */
    public static String readServer(GDataStubServer server, String path, String user) throws Exception {
        // With a null user no Authorization header is sent, so the read is an unsigned one.
        HttpURLConnection get = (HttpURLConnection) new URL(server.getBaseUrl() + "/" + path).openConnection();
        if (user != null) {
            get.setRequestProperty("Authorization", "Bearer token-" + user);
        }
        // getInputStream throws for an error status, so a failed read fails the calling test.
        try (InputStream in = get.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The server's count of the signed-in user's list, read anew. */
    static int serverCount(GDataStubServer server, String path, String user) throws Exception {
        // Only the totalResults field of the JSON answer is returned.
        return new JSONObject(readServer(server, path, user)).getInt("totalResults");
    }

    /** The next read of a GData call, as the app's client gives it. */
    static Object read(Consumer<AsyncCallback> call) throws Exception {
        // An error is stored the same way as a value, so the caller gets either the result or the
        // Exception and has to check its type; if a success delivers null, the wait runs its full
        // ten seconds and null is returned.
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(new AsyncCallback() {
            @Override
            public void onSuccess(Object request, Object value) {
                result.set(value);
            }

            @Override
            public void onError(Object request, Exception exception) {
                result.set(exception);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** Runs the main thread's queue until the condition holds, for up to ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 200 rounds idles and then sleeps 50 ms, a ten-second limit; it returns
        // without failing when the condition never holds, so the caller's next assert catches that
        // case. The final idle runs whatever the last round posted.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text of the view and its children, a line each. */
    static String text(View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        // trim drops the trailing newline of the last line.
        return text.toString().trim();
    }

    static void collectText(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The rule provides the stub server and the signed-in account for the user it names.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule("alice");

    /** The window is laid out at 1280x800 from the start, so every row shown loads its images. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void start() throws Exception {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        // More than four lines of text means the guide and the first page have rendered.
        waitFor(() -> text(content).split("\n").length > 4);
        // the thumbnails and avatars arrive after the text
        long until = System.currentTimeMillis() + 3000;
        // A fixed three seconds of looper running, since no single condition marks the images as
        // loaded.
        waitFor(() -> System.currentTimeMillis() > until);
        System.out.println(activity.getTitle() + "\n" + text(content));
        View decor = activity.getWindow().getDecorView();
        // Measuring and laying out the decor at exactly 1280x800 before drawing makes the picture
        // match the configured screen size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1280, 800);
        Bitmap bitmap = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist there.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
