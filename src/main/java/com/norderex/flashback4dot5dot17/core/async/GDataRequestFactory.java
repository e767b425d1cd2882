/*
 * Builds GDataRequest objects for the feeds, lists and entries the client reads. ClientUtils.uri
 * turns fixed paths into addresses, Uri.encode escapes ids, and Uri.Builder adds query parameters.
 * Requests for the signed-in user's own lists carry the UserAuth; the others carry none. The
 * create methods also add the page size as max-results.
 */
package com.norderex.flashback4dot5dot17.core.async;

import android.net.Uri;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;

import java.util.Locale;

/**
 * Builds the reads of the GData server's feeds.
 */
public final class GDataRequestFactory {
    /**
     * Each name becomes a path segment in lower case, so MOST_VIEWED gives
     * standardfeeds/most_viewed.
     */
    public enum StandardFeed {
        TOP_RATED,
        TOP_FAVORITES,
        MOST_VIEWED,
        MOST_DISCUSSED
    }

    /**
     * Each name also becomes a path segment under live/, so RECENTLY_BROADCASTED gives
     * live/recently_broadcasted.
     */
    public enum LiveFeed {
        FEATURED,
        LIVE_NOW,
        UPCOMING,
        RECENTLY_BROADCASTED
    }

    /**
     * Each filter carries the string resource of its label. Its lower-cased name is the time query
     * parameter, so THIS_WEEK gives time=this_week.
     */
    public enum TimeFilter {
        TODAY(R.string.time_filter_today),
        THIS_WEEK(R.string.time_filter_this_week),
        THIS_MONTH(R.string.time_filter_this_month),
        ALL_TIME(R.string.time_filter_all_time);

        public final int stringId;

        TimeFilter(int stringId) {
            this.stringId = stringId;
        }
    }

    public enum ChannelFeed {
    }

    public enum ComplaintReason {
    }

    private final ClientUtils clientUtils;

    public GDataRequestFactory(ClientUtils clientUtils) {
        this.clientUtils = clientUtils;
    }

    public GDataRequest forUri(Uri uri) {
        return new GDataRequest(uri, null);
    }

    public GDataRequest forAuthenticatedUri(Uri uri, UserAuth userAuth) {
        return new GDataRequest(uri, userAuth);
    }

    public GDataRequest forPlaylistId(String playlistId) {
        // Uri.encode escapes characters such as / or ? in the id, so the id stays a single path
        // segment.
        return forUri(clientUtils.uri("playlists/" + Uri.encode(playlistId)));
    }

    /** The home feed: the events of the channels the user subscribes to. */
    public GDataRequest getActivityFeedRequest(UserAuth userAuth) {
        // The path says users/default rather than a username, so which user is read depends only
        // on the UserAuth sent with it.
        return forAuthenticatedUri(clientUtils.uri("users/default/subscriptionevents"), userAuth);
    }

    public GDataRequest getWatchHistoryRequest(UserAuth userAuth) {
        return forAuthenticatedUri(clientUtils.uri("users/default/watch_history"), userAuth);
    }

    public GDataRequest getWatchLaterRequest(UserAuth userAuth) {
        return forAuthenticatedUri(clientUtils.uri("users/default/watch_later"), userAuth);
    }

    public GDataRequest getFavoritesRequest(UserAuth userAuth) {
        return forAuthenticatedUri(clientUtils.uri("users/default/favorites"), userAuth);
    }

    /** The signed-in user's playlists, the private ones too. */
    public GDataRequest getMyPlaylistsRequest(UserAuth userAuth) {
        return forAuthenticatedUri(clientUtils.uri("users/default/playlists"), userAuth);
    }

    /** The signed-in user's uploads, private ones included. */
    public GDataRequest getMyUploadsRequest(UserAuth userAuth) {
        return forAuthenticatedUri(clientUtils.uri("users/default/uploads"), userAuth);
    }

    /**
     * The address is used as given, with no user and no page size.
     */
    public GDataRequest getUploadsRequest(Uri uploadsUri) {
        return forUri(uploadsUri);
    }

    public GDataRequest getPlaylistsRequest(Uri playlistsUri) {
        return forUri(playlistsUri);
    }

    public GDataRequest getActivityRequest(Uri activityUri) {
        return forUri(activityUri);
    }

    /**
     * With pageSize 25, an address ending in /comments becomes .../comments?max-results=25. Any
     * query already on the address is kept, and the parameter is appended after it.
     */
    public GDataRequest createCommentsRequest(Uri commentsUri, int pageSize) {
        return forUri(withPageSize(commentsUri, pageSize));
    }

    public GDataRequest createPlaylistRequest(Uri playlistUri, int pageSize) {
        return forUri(withPageSize(playlistUri, pageSize));
    }

    public GDataRequest createRelatedRequest(Uri relatedUri, int pageSize) {
        return forUri(withPageSize(relatedUri, pageSize));
    }

    /**
     * The only create method that sends a UserAuth with a page-sized address.
     */
    public GDataRequest createAuthorizedRelatedRequest(Uri relatedUri, UserAuth userAuth, int pageSize) {
        return forAuthenticatedUri(withPageSize(relatedUri, pageSize), userAuth);
    }

    /**
     * Same address as forPlaylistId, with the page size appended.
     */
    public GDataRequest createFeaturedPlaylistRequest(String playlistId, int pageSize) {
        return forUri(withPageSize(clientUtils.uri("playlists/" + Uri.encode(playlistId)), pageSize));
    }

    /** A standard feed's videos published within the time filter's span, counted back from today. */
    public GDataRequest getStandardFeedRequest(StandardFeed feed, TimeFilter timeFilter) {
        // Locale.US keeps the lower-casing the same on every device locale. Example: TOP_RATED
        // with TODAY gives standardfeeds/top_rated?time=today.
        return forUri(clientUtils.uri("standardfeeds/" + feed.name().toLowerCase(Locale.US)).buildUpon()
                .appendQueryParameter("time", timeFilter.name().toLowerCase(Locale.US)).build());
    }

    /** The videos whose title, description or tags hold the query. */
    public GDataRequest getSearchRequest(String query) {
        // appendQueryParameter encodes the query text, so spaces and symbols reach the server
        // escaped.
        return forUri(clientUtils.uri("videos").buildUpon().appendQueryParameter("q", query).build());
    }

    /** The live events of a live feed. */
    public GDataRequest getLiveFeedRequest(LiveFeed feed) {
        return forUri(clientUtils.uri("live/" + feed.name().toLowerCase(Locale.US)));
    }

    /**
     * If the address already has a max-results parameter, the builder adds a second one rather
     * than replacing it.
     */
    private static Uri withPageSize(Uri uri, int pageSize) {
        return uri.buildUpon().appendQueryParameter("max-results", String.valueOf(pageSize)).build();
    }
}
