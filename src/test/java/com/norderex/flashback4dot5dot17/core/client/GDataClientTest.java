package com.norderex.flashback4dot5dot17.core.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.GDataResponseException;
import com.norderex.flashback4dot5dot17.core.async.Optional;
import com.norderex.flashback4dot5dot17.core.converter.ConverterFactory;
import com.norderex.flashback4dot5dot17.core.model.Comment;
import com.norderex.flashback4dot5dot17.core.model.Page;
import com.norderex.flashback4dot5dot17.core.model.Playlist;
import com.norderex.flashback4dot5dot17.core.model.Subscription;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;
import com.norderex.flashback4dot5dot17.stubserver.GDataStubServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The GData client against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class GDataClientTest {
    private GDataStubServer server;
    private GDataClient client;
    private UserAuth alice;

    /** Waits for one outcome; holds the result, or the error. */
    static final class Outcome implements AsyncCallback {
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

        Object get() throws Exception {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            if (error != null) {
                throw error;
            }
            return result;
        }

        int status() throws Exception {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return ((GDataResponseException) error).getStatusCode();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = GDataStubServer.start(0);
        client = new GDataClient(Runnable::run, ClientUtils.createHttpClient(), new ConverterFactory(),
                new ClientUtils(Uri.parse(server.getBaseUrl()), Executors.newSingleThreadExecutor()));
        alice = new UserAuth();
        alice.username = "alice";
        alice.authToken = "token-alice";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Page page(Object request) throws Exception {
        Outcome outcome = new Outcome();
        client.getSourceV().load(request, outcome);
        return (Page) outcome.get();
    }

    @Test
    public void feedReadGivesModelObjects() throws Exception {
        Outcome profile = new Outcome();
        client.subscribeByName("bob", profile);
        UserProfile bob = (UserProfile) profile.get();
        assertEquals("bob", bob.username);

        Page uploads = page(client.getRequestFactory().getUploadsRequest(bob.uploadsUri));
        assertTrue(uploads.totalResults > 0);
        Video first = (Video) uploads.entries.get(0);
        assertEquals("bob", first.owner);

        Outcome byId = new Outcome();
        client.loadByName("v3", byId);
        Video video = (Video) byId.get();
        assertEquals("bob", video.owner);
        assertNotNull(video.title);
        assertTrue(video.duration > 0);
        assertEquals(Video.State.PLAYABLE, video.state);
        assertNotNull(video.uploadedDate);
        assertNotNull(video.mqThumbnailUri);
    }

    @Test
    public void changesShowInTheNextRead() throws Exception {
        Outcome subscribed = new Outcome();
        client.favoriteByNameAuthed("dave", alice, subscribed);
        Subscription subscription = (Subscription) subscribed.get();
        Outcome found = new Outcome();
        client.loadAuthedByName(alice, "dave", found);
        assertEquals(subscription.editUri, ((Subscription) ((Optional) found.get()).get()).editUri);
        Outcome again = new Outcome();
        client.favoriteByNameAuthed("dave", alice, again);
        assertEquals(400, again.status());
        client.deleteUriAuthed(subscription.editUri, alice, new Outcome());
        Outcome gone = new Outcome();
        client.deleteUriAuthed(subscription.editUri, alice, gone);
        assertEquals(404, gone.status());

        Page uploads = page(client.getRequestFactory().getUploadsRequest(Uri.parse(server.getBaseUrl() + "/users/bob/uploads")));
        Video video = (Video) uploads.entries.get(0);
        Outcome liked = new Outcome();
        client.likeByNameAuthed(video.id, alice, liked);
        assertEquals(video.likesCount + 1, ((Video) liked.get()).likesCount);

        Outcome posted = new Outcome();
        client.loadByNameUriAuthed("Nice one", video.commentsUri, alice, posted);
        posted.get();
        Outcome comments = new Outcome();
        client.getSourceT().load(client.getRequestFactory().createCommentsRequest(video.commentsUri, 10), comments);
        assertEquals("Nice one", ((Comment) ((Page) comments.get()).entries.get(0)).content);
    }

    @Test
    public void removedPlaylistEntryIsGone() throws Exception {
        Outcome header = new Outcome();
        client.likeByName("PL1", header);
        Playlist playlist = (Playlist) header.get();
        Page before = page(client.getRequestFactory().forUri(playlist.contentUri));
        assertEquals(playlist.size, before.totalResults);
        Video removed = (Video) before.entries.get(0);

        Outcome deleted = new Outcome();
        client.deleteUriAuthed(removed.editUri, alice, deleted);
        deleted.get();
        Page after = page(client.getRequestFactory().forUri(playlist.contentUri));
        assertEquals(before.totalResults - 1, after.totalResults);
        for (Object entry : after.entries) {
            assertTrue(!removed.editUri.equals(((Video) entry).editUri));
        }
    }

    @Test
    public void errorsArriveAsStatuses() throws Exception {
        Outcome missing = new Outcome();
        client.loadByName("no-such-video", missing);
        assertEquals(404, missing.status());

        UserAuth stranger = new UserAuth();
        stranger.authToken = "bad-token";
        Outcome refused = new Outcome();
        client.favoriteByNameAuthed("carol", stranger, refused);
        assertEquals(401, refused.status());

        Outcome notMusic = new Outcome();
        client.loadIdB("no-such-video", notMusic);
        assertNull(notMusic.get());
    }
}
