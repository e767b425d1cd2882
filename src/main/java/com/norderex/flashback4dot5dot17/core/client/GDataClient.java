/*
 * Talks to the GData server over HTTP on behalf of the screens. The constructor builds one shared
 * page loader per entry type, and the get...Source methods hand these out, so all video lists
 * share one loader and differ only in the request passed to it. Single reads, writes, images and
 * text go through the private get and post helpers or straight to send, each with its own response
 * converter. checked turns a status of 300 or above into GDataResponseException, and
 * orNullWhenMissing turns a 404 into a null result.
 */
package com.norderex.flashback4dot5dot17.core.client;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory;
import com.norderex.flashback4dot5dot17.core.async.GDataResponseException;
import com.norderex.flashback4dot5dot17.core.async.Optional;
import com.norderex.flashback4dot5dot17.core.converter.Converter;
import com.norderex.flashback4dot5dot17.core.converter.ConverterFactory;
import com.norderex.flashback4dot5dot17.core.converter.http.EntryParser;
import com.norderex.flashback4dot5dot17.core.converter.http.JsonConverter;
import com.norderex.flashback4dot5dot17.core.model.Artist;
import com.norderex.flashback4dot5dot17.core.model.BatchEntry;
import com.norderex.flashback4dot5dot17.core.model.Branding;
import com.norderex.flashback4dot5dot17.core.model.Comment;
import com.norderex.flashback4dot5dot17.core.model.Event;
import com.norderex.flashback4dot5dot17.core.model.LiveEvent;
import com.norderex.flashback4dot5dot17.core.model.MusicVideo;
import com.norderex.flashback4dot5dot17.core.model.Page;
import com.norderex.flashback4dot5dot17.core.model.Playlist;
import com.norderex.flashback4dot5dot17.core.model.Subscription;
import com.norderex.flashback4dot5dot17.core.model.SubtitleTrack;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;
import com.norderex.flashback4dot5dot17.core.model.VastAd;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The GData client: every call is a real HTTP exchange with the server that ClientUtils names. The
 * methods that no screen calls keep StubGDataClient's answer.
 */
public class GDataClient extends StubGDataClient
        implements UriOperations, IdOperations, SubtitleOperations, AuthOperations {
    /**
     * Built over the same ClientUtils as this client, so its addresses match the ones this client
     * builds directly.
     */
    private final GDataRequestFactory requestFactory;
    private final BatchLoader videoPages;
    private final BatchLoader playlistPages;
    private final BatchLoader commentPages;
    private final BatchLoader liveEventPages;
    private final BatchLoader eventPages;
    private final BatchLoader captionPages;

    public GDataClient(Executor callbackExecutor, HttpClient httpClient,
            ConverterFactory converterFactory, ClientUtils clientUtils) {
        super(callbackExecutor, httpClient, converterFactory, clientUtils);
        requestFactory = new GDataRequestFactory(clientUtils);
        // Each loader reads a GDataRequest or a Uri and parses the answer as a Page of the given
        // type. The loaders keep no per-request state, so one instance can serve every screen.
        videoPages = loader(converterFactory.forPage(Video.class));
        playlistPages = loader(converterFactory.forPage(Playlist.class));
        commentPages = loader(converterFactory.forPage(Comment.class));
        liveEventPages = loader(converterFactory.forPage(LiveEvent.class));
        eventPages = loader(converterFactory.forPage(Event.class));
        captionPages = loader(converterFactory.forPage(SubtitleTrack.class));
    }

    @Override
    public GDataRequestFactory getRequestFactory() {
        return requestFactory;
    }

    /** Pages of videos: a playlist's. */
    @Override
    public BatchLoader getPlaylistVideosSource() {
        return videoPages;
    }

    /** Pages of videos: a signed-in user's playlist. */
    @Override
    public BatchLoader getMyPlaylistVideosSource() {
        return videoPages;
    }

    /** Pages of videos: related videos. */
    @Override
    public BatchLoader getRelatedVideosSource() {
        return videoPages;
    }

    /** Pages of videos: a channel's uploads. */
    @Override
    public BatchLoader getUploadsSource() {
        return videoPages;
    }

    /** Pages of videos: watch later. */
    @Override
    public BatchLoader getWatchLaterSource() {
        return videoPages;
    }

    /** Pages of videos: watch history. */
    @Override
    public BatchLoader getWatchHistorySource() {
        return videoPages;
    }

    /** Pages of videos: search results. */
    @Override
    public BatchLoader getSearchResultsSource() {
        return videoPages;
    }

    /** Pages of videos: a standard feed. */
    @Override
    public BatchLoader getStandardFeedSource() {
        return videoPages;
    }

    /** Pages of a channel's playlists. */
    @Override
    public BatchLoader getPlaylistsSource() {
        return playlistPages;
    }

    /** Pages of a video's comments. */
    @Override
    public BatchLoader getCommentsSource() {
        return commentPages;
    }

    /** Pages of live events. */
    @Override
    public BatchLoader getLiveEventsSource() {
        return liveEventPages;
    }

    /** Pages of events: the home feed, a channel's activity. */
    @Override
    public BatchLoader getEventsSource() {
        return eventPages;
    }

    /** Pages of a video's caption tracks. */
    @Override
    public BatchLoader getSubtitleTracksSource() {
        return captionPages;
    }

    /**
     * Videos by id: the request is a list of ids, the result a list of BatchEntry whose entity is the
     * Video, or null where the server has none.
     */
    @Override
    public BatchLoader getVideosByIdSource() {
        // A new loader is built on each call. Unlike the page loaders, it builds its own GET and
        // matches the results to the requested ids.
        return new BatchLoader() {
            @Override
            public void load(Object request, AsyncCallback callback) {
                // The id list is captured so the converter can put the results back in request
                // order.
                final List<?> ids = (List<?>) request;
                final Converter pages = converterFactory.forPage(Video.class);
                Converter batch = new Converter() {
                    @Override
                    public Object convert(Object input) throws Exception {
                        List<BatchEntry> entries = new ArrayList<BatchEntry>();
                        List<Object> videos = ((Page) pages.convert(input)).entries;
                        for (Object id : ids) {
                            BatchEntry entry = new BatchEntry();
                            // Every video is compared with every id. If the answer holds two
                            // videos with the same id, the last one wins.
                            for (Object video : videos) {
                                if (id.equals(((Video) video).id)) {
                                    entry.entity = video;
                                }
                            }
                            // An entry is added even when nothing matched, so the result has
                            // exactly one entry per id, in request order. A missing video leaves
                            // entity null.
                            entries.add(entry);
                        }
                        return entries;
                    }
                };
                // Example: ids [a1, b2] give videos?ids=a1%2Cb2, because the builder encodes the
                // comma that joins them.
                Uri uri = clientUtils.uri("videos").buildUpon()
                        .appendQueryParameter("ids", TextUtils.join(",", ids)).build();
                // The id list itself is the request object the callback gets back.
                send(request, JsonConverter.toRequest("GET", uri, null, null), batch, callback);
            }
        };
    }

    /** A video by id. */
    @Override
    public void loadVideo(String videoId, AsyncCallback callback) {
        get(videoId, video(videoId), null, Video.class, callback);
    }

    /** A video by id, read as the signed-in user. */
    @Override
    public void loadVideoAuthed(String videoId, UserAuth userAuth, AsyncCallback callback) {
        get(videoId, video(videoId), userAuth, Video.class, callback);
    }

    /** A playlist by id, with its contentUri. */
    @Override
    public void loadPlaylistById(String playlistId, AsyncCallback callback) {
        get(playlistId, requestFactory.forPlaylistId(playlistId).uri, null, Playlist.class, callback);
    }

    /** A playlist at its address. */
    @Override
    public void loadPlaylist(Uri playlistUri, AsyncCallback callback) {
        get(playlistUri, playlistUri, null, Playlist.class, callback);
    }

    /** A playlist at its address, read as the signed-in user. */
    @Override
    public void loadPlaylistAuthed(Uri playlistUri, UserAuth userAuth, AsyncCallback callback) {
        get(playlistUri, playlistUri, userAuth, Playlist.class, callback);
    }

    /** A channel's profile at its address. */
    @Override
    public void loadProfile(Uri profileUri, AsyncCallback callback) {
        get(profileUri, profileUri, null, UserProfile.class, callback);
    }

    /** A channel's profile by username. */
    @Override
    public void loadProfileByUsername(String username, AsyncCallback callback) {
        get(username, user(username), null, UserProfile.class, callback);
    }

    /** A channel's branding by username. */
    @Override
    public void loadBranding(String username, AsyncCallback callback) {
        get(username, Uri.withAppendedPath(user(username), "branding"), null, Branding.class, callback);
    }

    /** The signed-in user's subscription to a channel, as an Optional that is empty when there is none. */
    @Override
    public void loadSubscription(UserAuth userAuth, final String username, AsyncCallback callback) {
        // The server answers with a page of the signed-in user's subscriptions, and the converter
        // searches that page for the channel by username.
        final Converter pages = converterFactory.forPage(Subscription.class);
        Converter find = new Converter() {
            @Override
            public Object convert(Object input) throws Exception {
                for (Object entry : ((Page) pages.convert(input)).entries) {
                    if (username.equals(((Subscription) entry).username)) {
                        // A match gives an Optional holding the Subscription. No match gives an
                        // Optional holding null rather than an error, so the callback can tell
                        // "not subscribed" apart from a failure.
                        return new Optional(entry);
                    }
                }
                return new Optional(null);
            }
        };
        // max-results=1000 asks for one large page, and the search covers only the entries of that
        // page.
        Uri subscriptions = clientUtils.uri("users/default/subscriptions").buildUpon()
                .appendQueryParameter("max-results", "1000").build();
        // The username, not the address, is the request object handed back to the callback.
        send(username, JsonConverter.toRequest("GET", subscriptions, userAuth, null), find, callback);
    }

    /** Subscribes the signed-in user to a channel; an existing subscription answers status 400. */
    @Override
    public void addSubscription(String username, UserAuth userAuth, AsyncCallback callback) {
        // Posts {"username": username} to the subscriptions address and parses the answer as the
        // new Subscription.
        post(username, clientUtils.uri("users/default/subscriptions"), userAuth, "username", username,
                Subscription.class, callback);
    }

    /** Deletes what an editUri names: a subscription, or an entry of a playlist, watch later or history. */
    @Override
    public void deleteUriAuthed(Uri editUri, UserAuth userAuth, AsyncCallback callback) {
        // EntryParser.RESPONSE_CONVERTER reads the answer, and the editUri is the request object
        // the callback receives.
        send(editUri, JsonConverter.toRequest("DELETE", editUri, userAuth, null),
                EntryParser.RESPONSE_CONVERTER, callback);
    }

    /** Creates a playlist of the signed-in user, public or private; the result is the Playlist. */
    @Override
    public void createPlaylist(String title, boolean isPublic, UserAuth userAuth, AsyncCallback callback) {
        JSONObject body = new JSONObject();
        try {
            // isPrivate is the opposite of isPublic, so a public playlist sends isPrivate false.
            body.put("title", title).put("isPrivate", !isPublic);
        } catch (org.json.JSONException e) {
            // JSONObject.put fails only on a null key or a non-finite number, neither of which can
            // occur here, so the checked exception is rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
        send(title, JsonConverter.toRequest("POST", clientUtils.uri("users/default/playlists"), userAuth, body),
                converterFactory.forEntity(Playlist.class), callback);
    }

    /** Adds a video by id to the list of entries at the URI (a playlist's, watch later, favorites). */
    @Override
    public void addVideoToList(Uri entriesUri, UserAuth userAuth, String videoId, AsyncCallback callback) {
        // The list's own address receives {"videoId": videoId}, and the answer is parsed as a
        // Video.
        post(videoId, entriesUri, userAuth, "videoId", videoId, Video.class, callback);
    }

    /** Likes a video by id; the result is the video with its new counts. */
    @Override
    public void likeVideo(String videoId, UserAuth userAuth, AsyncCallback callback) {
        rate(videoId, "like", userAuth, callback);
    }

    /** Dislikes a video by id; the result is the video with its new counts. */
    @Override
    public void dislikeVideo(String videoId, UserAuth userAuth, AsyncCallback callback) {
        rate(videoId, "dislike", userAuth, callback);
    }

    /** Posts a comment to a video's comments address; the result is the Comment. */
    @Override
    public void addComment(String content, Uri commentsUri, UserAuth userAuth, AsyncCallback callback) {
        // The comment text is both the content field of the body and the request object the
        // callback gets back.
        post(content, commentsUri, userAuth, "content", content, Comment.class, callback);
    }

    /**
     * Uploads a video to the signed-in user's uploads: content is the file's bytes and their length
     * (an InputStream and a Long), slug the file's name, the details go as parameters (a null
     * category is the server's choice). The result is the new Video.
     */
    @Override
    public void uploadVideo(String slug, UserAuth userAuth, Video.Privacy privacy, String title,
            String description, String tags, String category, Pair content, AsyncCallback callback) {
        // Example: title "Cat" gives users/default/uploads?title=Cat&privacy= followed by the
        // privacy constant's name. After that come whichever of description, tags and category are
        // not null, in that order.
        Uri.Builder uri = clientUtils.uri("users/default/uploads").buildUpon()
                .appendQueryParameter("title", title).appendQueryParameter("privacy", privacy.name());
        appendIfSet(uri, "description", description);
        appendIfSet(uri, "tags", tags);
        appendIfSet(uri, "category", category);
        // No JSON body is given, because the file's bytes become the body below. The cast below
        // requires toRequest to return an HttpPost for the POST method.
        HttpRequestBase request = JsonConverter.toRequest("POST", uri.build(), userAuth, null);
        // The Slug header carries the file name, separate from the title parameter.
        request.setHeader("Slug", slug);
        ((HttpPost) request).setEntity(new InputStreamEntity((InputStream) content.first,
                (Long) content.second, ContentType.APPLICATION_OCTET_STREAM));
        // The slug also serves as the request object the callback receives.
        send(slug, request, converterFactory.forEntity(Video.class), callback);
    }

    /**
     * Changes a video's details at its editUri; the result is the changed Video. The fields are
     * the video's id, title, description, tags and category, then its privacy and more fields by
     * name; a null leaves the field as it is. The last two strings are not kept by the server.
     */
    @Override
    public void updateVideo(String videoId, String title, String description, String tags,
            String category, Video.Privacy privacy, Map fields, String unused1, String unused2,
            Uri editUri, UserAuth userAuth, AsyncCallback callback) {
        // The extra fields form the starting body, so any non-null title, description, tags,
        // category or privacy overrides the same key from fields. putOpt skips null values, which
        // lets a key from fields survive.
        JSONObject body = new JSONObject(fields == null ? new java.util.HashMap() : fields);
        try {
            body.putOpt("title", title).putOpt("description", description).putOpt("tags", tags)
                    .putOpt("category", category).putOpt("privacy", privacy == null ? null : privacy.name());
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // The body goes to the editUri as a PUT, and the answer is parsed as the changed Video.
        send(videoId, JsonConverter.toRequest("PUT", editUri, userAuth, body),
                converterFactory.forEntity(Video.class), callback);
    }

    /**
     * Only null values are skipped, so a caller leaves a parameter out by passing null.
     */
    private static void appendIfSet(Uri.Builder uri, String name, String value) {
        if (value != null) {
            uri.appendQueryParameter(name, value);
        }
    }

    /** The image at a URI, as a Bitmap. */
    @Override
    public void loadImage(Uri uri, AsyncCallback callback) {
        Converter bitmap = new Converter() {
            @Override
            public Object convert(Object input) throws Exception {
                // checked throws on a status of 300 or above before the body is read as an image.
                byte[] bytes = EntityUtils.toByteArray(checked((HttpResponse) input).getEntity());
                // decodeByteArray returns null for bytes it cannot decode, so the callback can
                // receive a null Bitmap as a success.
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        };
        send(uri, JsonConverter.toRequest("GET", uri, null, null), bitmap, callback);
    }

    @Override
    public void loadUriB(Uri uri, AsyncCallback callback) {
        // Reads the URI through loadImage, like loadUriC and loadUriD.
        loadImage(uri, callback);
    }

    @Override
    public void loadUriC(Uri uri, AsyncCallback callback) {
        loadImage(uri, callback);
    }

    @Override
    public void loadUriD(Uri uri, AsyncCallback callback) {
        loadImage(uri, callback);
    }

    /** A music artist by id, with the artist's tape. */
    @Override
    public void loadArtist(String artistId, AsyncCallback callback) {
        get(artistId, clientUtils.uri("artists/" + Uri.encode(artistId)), null, Artist.class, callback);
    }

    /** The music track a video is, or null when it is none. */
    @Override
    public void loadMusicVideo(String videoId, AsyncCallback callback) {
        // If the entity converter throws a GDataResponseException with status 404,
        // orNullWhenMissing makes the result null; any other failure stays an error.
        Uri uri = clientUtils.uri("music/videos/" + Uri.encode(videoId));
        send(videoId, JsonConverter.toRequest("GET", uri, null, null),
                orNullWhenMissing(converterFactory.forEntity(MusicVideo.class)), callback);
    }

    /** The ad of a video, or null when it has none. */
    @Override
    public void loadVastAd(String videoId, AsyncCallback callback) {
        // The video id goes in the videoId query parameter rather than in the path. A 404 thrown
        // as GDataResponseException becomes a null ad.
        Uri uri = clientUtils.uri("ads/vast").buildUpon().appendQueryParameter("videoId", videoId).build();
        send(videoId, JsonConverter.toRequest("GET", uri, null, null),
                orNullWhenMissing(converterFactory.forEntity(VastAd.class)), callback);
    }

    /** The signed-in user's own profile. */
    @Override
    public void loadMyProfile(UserAuth userAuth, AsyncCallback callback) {
        get(userAuth, clientUtils.uri("users/default"), userAuth, UserProfile.class, callback);
    }

    /** A subtitle track's text. */
    @Override
    public void loadSubtitleTrack(SubtitleTrack subtitleTrack, AsyncCallback callback) {
        // The track's uri is turned into a string and parsed again by loadSubtitleByUrl, which
        // also uses that string as the request object.
        loadSubtitleByUrl(subtitleTrack.uri.toString(), callback);
    }

    @Override
    public void loadSubtitleByUrl(String url, AsyncCallback callback) {
        Converter text = new Converter() {
            @Override
            public Object convert(Object input) throws Exception {
                // UTF-8 applies only when the response names no charset of its own. A status of
                // 300 or above fails first, in checked.
                return EntityUtils.toString(checked((HttpResponse) input).getEntity(), "UTF-8");
            }
        };
        send(url, JsonConverter.toRequest("GET", Uri.parse(url), null, null), text, callback);
    }

    /**
     * Uri.encode keeps the id, and the username in user(), inside a single path segment, so a
     * slash in it cannot add a level to the path.
     */
    private Uri video(String videoId) {
        return clientUtils.uri("videos/" + Uri.encode(videoId));
    }

    private Uri user(String username) {
        return clientUtils.uri("users/" + Uri.encode(username));
    }

    /**
     * Shared path for single reads: a GET, with the UserAuth when one is given, parsed by the
     * entity converter for type. request is only what the callback gets back.
     */
    private void get(Object request, Uri uri, UserAuth userAuth, Class<?> type, AsyncCallback callback) {
        send(request, JsonConverter.toRequest("GET", uri, userAuth, null), converterFactory.forEntity(type), callback);
    }

    /**
     * Builds a one-field JSON body {key: value} and posts it. A null value would leave the key
     * out, because JSONObject.put with a null value removes the key.
     */
    private void post(Object request, Uri uri, UserAuth userAuth, String key, String value, Class<?> type,
            AsyncCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put(key, value);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(request, JsonConverter.toRequest("POST", uri, userAuth, body), converterFactory.forEntity(type), callback);
    }

    private void rate(String videoId, String value, UserAuth userAuth, AsyncCallback callback) {
        // Example: rate("abc", "like", ...) posts {"value": "like"} to videos/abc/ratings and
        // parses the answer as a Video.
        post(videoId, Uri.withAppendedPath(video(videoId), "ratings"), userAuth, "value", value, Video.class, callback);
    }

    private static HttpResponse checked(HttpResponse response) throws Exception {
        int status = response.getStatusLine().getStatusCode();
        // Any status of 300 or higher, redirects included, counts as a failure. The body is read
        // into the exception so that callers can inspect it, for example with
        // containsYouTubeSignupRequiredError.
        if (status >= 300) {
            throw new GDataResponseException(status, EntityUtils.toString(response.getEntity()));
        }
        return response;
    }

    private static Converter orNullWhenMissing(final Converter converter) {
        return new Converter() {
            @Override
            public Object convert(Object input) throws Exception {
                try {
                    return converter.convert(input);
                } catch (GDataResponseException e) {
                    // Only a 404 is turned into null. Other statuses are rethrown, and other
                    // exception types are never caught here, so the callback still sees them as
                    // errors.
                    if (e.getStatusCode() == HttpStatus.SC_NOT_FOUND) {
                        return null;
                    }
                    throw e;
                }
            }
        };
    }
}
