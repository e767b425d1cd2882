/*
 * Runs the player service end to end and prints what happens instead of asserting anything. It
 * starts the stub server itself, binds, plays a stream on a player with no client UI, then creates
 * a second player wired to printing mocks and steps it through cue, play, a clock advance and
 * close. Client adapters post to a separate HandlerThread looper, so their calls print from that
 * thread while the test sleeps. printing builds each mock with an Answer that logs abstract calls
 * and lets concrete methods run for real.
 */
package com.norderex.flashback4dot5dot17.api;

import com.norderex.flashback4dot5dot17.api.service.commands.ApiPlayerFactoryService;
import com.norderex.flashback4dot5dot17.api.service.commands.ApiPlayerFactoryServiceStub;
import com.norderex.flashback4dot5dot17.api.service.commands.ApiPlayerService;
import com.norderex.flashback4dot5dot17.api.testapk.ApiApplication;
import com.norderex.flashback4dot5dot17.stubserver.GDataStubServer;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.norderex.flashback4dot5dot17.api.jar.PlaybackEventTarget;
import com.norderex.flashback4dot5dot17.api.jar.client.OverlayClientAdapter;
import com.norderex.flashback4dot5dot17.api.jar.client.PlayerClientAdapter;
import com.norderex.flashback4dot5dot17.api.jar.client.ServiceClientAdapter;
import com.norderex.flashback4dot5dot17.api.jar.client.SubtitlesOverlayClientStub;
import com.norderex.flashback4dot5dot17.api.jar.client.SurfaceHolderClientStub;
import com.norderex.flashback4dot5dot17.api.jar.client.SurfaceTextureClientStub;
import com.norderex.flashback4dot5dot17.api.jar.client.ThumbnailOverlayClientStub;
import com.norderex.flashback4dot5dot17.core.model.SubtitleWindowSnapshot;
import com.norderex.flashback4dot5dot17.core.player.PlayerTarget;
import com.norderex.flashback4dot5dot17.core.player.overlay.OverlayTarget;

import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Answers;
import org.mockito.stubbing.Answer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Starts the player API service program under Robolectric, binds START as a client app would,
 * creates a player, plays a video and prints what it got; then a player with the client's UI binders
 * cues a video, plays it and closes, and each binder prints the calls it receives.
 * Run: mvn -q -B test -Dtest=RunApiService
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApiApplication.class)
public class RunApiService {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No rule runs here, so ApiDevice.start returns the server and the test stops it at the
        // end.
        GDataStubServer server = ApiDevice.start(app);
        System.out.println("Application: " + app.getClass().getName() + ", GData stand-in at " + server.getBaseUrl());
        IBinder binder = ApiDevice.bindStart(app);
        System.out.println("Bound START: " + binder.getInterfaceDescriptor());
        ApiPlayerFactoryService factory = ApiPlayerFactoryServiceStub.asInterface(binder);
        ApiPlayerService player = factory.createPlayer(null, null, null, null, null, null, null, null, null, null, null,
                null, false);
        System.out.println("Created player: " + player.asBinder().getInterfaceDescriptor());
        player.openStream("v1", 0);
        // Up to 100 polls of 50 ms, about five seconds; the printed value shows whether playback
        // began in time, and nothing fails if it did not.
        for (int i = 0; i < 100 && !player.isPlaying(); i++) {
            Thread.sleep(50);
        }
        System.out.println("Playing v1: " + player.isPlaying());
        // The first player is closed before the second, UI-bearing player is created from the same
        // factory.
        player.close();

        // The adapters' posts run on this thread's own looper in parallel with the test, which is
        // why the steps below sleep instead of idling the main looper.
        HandlerThread clientUi = new HandlerThread("client UI");
        clientUi.start();
        Handler ui = new Handler(clientUi.getLooper());
        // The surface holder, surface texture, subtitles and thumbnail binders are printing mocks
        // passed as they are, while the controls, surface and live overlay go through client
        // adapters on the ui handler.
        player = factory.createPlayer(null, new PlayerClientAdapter(printing(PlayerTarget.class, "controls"), ui),
                printing(SurfaceHolderClientStub.class, "surface holder"),
                printing(SurfaceTextureClientStub.class, "surface texture"),
                new ServiceClientAdapter(printing(PlaybackEventTarget.class, "surface"), ui), null, null, null, null,
                new OverlayClientAdapter(printing(OverlayTarget.class, "live overlay"), ui),
                printing(SubtitlesOverlayClientStub.class, "subtitles"),
                printing(ThumbnailOverlayClientStub.class, "thumbnail overlay"), false);
        System.out.println("Cue v1 at 1.5 s:");
        // Cues v1 at 1500 ms without waiting for it; the resume below starts playback of the cued
        // stream.
        player.openStreamAsync("v1", 1500);
        Thread.sleep(1500);
        System.out.println("Play:");
        player.resume();
        Thread.sleep(500);
        System.out.println("3 s later:");
        // Moving the shadow device clock three seconds lets anything the service schedules by that
        // clock run and print.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        Thread.sleep(500);
        System.out.println("Close:");
        player.close();
        Thread.sleep(500);
        // quitSafely lets messages already posted to the client UI thread run before its looper
        // stops.
        clientUi.quitSafely();
        server.stop();
    }

    /** A client binder or local UI target that prints each call of the service it receives. */
    private static <T> T printing(Class<T> type, String name) {
        // Concrete methods of the stub classes run for real so their own dispatch still works;
        // only abstract methods are printed and then answered with defaults.
        Answer<Object> print = call -> {
            if (!Modifier.isAbstract(call.getMethod().getModifiers())) {
                return call.callRealMethod();
            }
            List<String> args = new ArrayList<>();
            for (Object arg : call.getArguments()) {
                // A Bitmap prints only its width and height.
                if (arg instanceof Bitmap) {
                    args.add("bitmap " + ((Bitmap) arg).getWidth() + "x" + ((Bitmap) arg).getHeight());
                } else if (arg instanceof List) {
                    List<Object> lines = new ArrayList<>();
                    for (Object window : (List<?>) arg) {
                        lines.add(((SubtitleWindowSnapshot) window).lines);
                    }
                    args.add("windows " + lines);
                } else if (arg instanceof Number || arg instanceof Boolean) {
                    args.add(arg.toString());
                } else {
                    // getSimpleName of an anonymous class is empty, so its superclass's name is
                    // printed instead.
                    Class<?> of = arg.getClass().isAnonymousClass() ? arg.getClass().getSuperclass() : arg.getClass();
                    args.add(of.getSimpleName());
                }
            }
            System.out.println("  " + name + "." + call.getMethod().getName() + args);
            // RETURNS_DEFAULTS answers with 0, false, empty collections or null, according to the
            // return type.
            return Answers.RETURNS_DEFAULTS.answer(call);
        };
        // Interfaces are mocked directly; classes are built through their no-argument constructor
        // with the printing answer as default, so whatever those constructors set up still takes
        // place.
        return type.isInterface() ? mock(type, print) : mock(type, withSettings().useConstructor().defaultAnswer(print));
    }
}
