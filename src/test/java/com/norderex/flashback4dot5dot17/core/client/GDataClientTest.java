/*
 * Runs GDataClient against the stub HTTP server of StubServerRule. The client is built with a
 * direct executor, an HTTP client, a converter factory and ClientUtils aimed at the server's base
 * URL, and every call reports to an Outcome that blocks the test thread until success or error.
 * One test checks that profile, uploads-feed and video reads come back as model objects; the other
 * that HTTP failures arrive as GDataResponseException status codes and that a missing music video
 * yields a null result.
 */
package com.norderex.flashback4dot5dot17.core.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.norderex.flashback4dot5dot17.app.StubServerRule;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.GDataResponseException;
import com.norderex.flashback4dot5dot17.core.converter.ConverterFactory;
import com.norderex.flashback4dot5dot17.core.model.Page;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The GData client against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class GDataClientTest {
    private GDataClient client;
    private UserAuth alice;

    /** Waits for one outcome; holds the result, or the error. */
    static final class Outcome implements AsyncCallback {
        /**
         * A count of one: the first callback, success or error, releases get() and status().
         */
        private final CountDownLatch done = new CountDownLatch(1);
        Object result;
        Exception error;

        @Override
        public void onSuccess(Object request, Object result) {
            this.result = result;
            done.countDown();
        }

        @Override
        public void onError(Object request, Exception exception) {
            this.error = exception;
            done.countDown();
        }

        /**
         * Waits at most 10 seconds and fails the test on timeout; a reported error is rethrown so
         * the test fails with the client's own exception.
         */
        Object get() throws Exception {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            if (error != null) {
                throw error;
            }
            return result;
        }

        /**
         * Precondition: the call must have failed with a GDataResponseException, since error is
         * cast without a check (null on success, giving a NullPointerException).
         */
        int status() throws Exception {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return ((GDataResponseException) error).getStatusCode();
        }
    }

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        // Runnable::run runs each handed task at once on the calling thread; the Outcome latch
        // still covers callbacks that arrive from the single-thread executor.
        client = new GDataClient(Runnable::run, ClientUtils.createHttpClient(), new ConverterFactory(),
                new ClientUtils(Uri.parse(stub.server.getBaseUrl()), Executors.newSingleThreadExecutor()));
        alice = new UserAuth();
        alice.username = "alice";
        alice.authToken = "token-alice";
    }

    /**
     * Loads one page through the uploads source and casts the result to Page.
     */
    private Page page(Object request) throws Exception {
        Outcome outcome = new Outcome();
        client.getUploadsSource().load(request, outcome);
        return (Page) outcome.get();
    }

    @Test
    public void feedReadGivesModelObjects() throws Exception {
        Outcome profile = new Outcome();
        client.loadProfileByUsername("bob", profile);
        UserProfile bob = (UserProfile) profile.get();
        assertEquals("bob", bob.username);

        // The uploads URI comes from the profile just read, so this read depends on the profile
        // read succeeding.
        Page uploads = page(client.getRequestFactory().getUploadsRequest(bob.uploadsUri));
        assertTrue(uploads.totalResults > 0);
        Video first = (Video) uploads.entries.get(0);
        assertEquals("bob", first.owner);

        Outcome byId = new Outcome();
        // The stub server must serve v3 as a playable video of bob with a title, a positive
        // duration, an upload date and a medium-quality thumbnail.
        client.loadVideo("v3", byId);
        Video video = (Video) byId.get();
        assertEquals("bob", video.owner);
        assertNotNull(video.title);
        assertTrue(video.duration > 0);
        assertEquals(Video.State.PLAYABLE, video.state);
        assertNotNull(video.uploadedDate);
        assertNotNull(video.mqThumbnailUri);
    }

    @Test
    public void errorsArriveAsStatuses() throws Exception {
        Outcome missing = new Outcome();
        client.loadVideo("no-such-video", missing);
        // An unknown video id must come back as status 404.
        assertEquals(404, missing.status());

        UserAuth stranger = new UserAuth();
        // A token with no username must be refused with 401.
        stranger.authToken = "bad-token";
        Outcome refused = new Outcome();
        client.addSubscription("carol", stranger, refused);
        assertEquals(401, refused.status());

        Outcome notMusic = new Outcome();
        client.loadMusicVideo("no-such-video", notMusic);
        // For an unknown id, loadMusicVideo reports success with null rather than an error; an
        // error would be rethrown by get().
        assertNull(notMusic.get());
    }
}
