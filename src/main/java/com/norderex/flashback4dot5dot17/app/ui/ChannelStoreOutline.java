/*
 * Builds the channel store list from two levels of server reads. create starts authorization, and
 * every outcome calls loadCategories, though only success keeps a UserAuth. The category read adds
 * a title and an empty channel list per category and starts a read of that category's channels.
 * Each channel reply fills its own list, asks for the signed-in user's subscription to each
 * channel, and rebuilds the adapter in category order. getCount and getView then treat titles and
 * adapter rows as one flat list, and the on... methods pass subscription changes to the adapter by
 * username.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.adapter.ChannelStoreAdapter;
import com.norderex.flashback4dot5dot17.app.adapter.ListAdapterFactory;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.YouTubeActivity;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallbacks;
import com.norderex.flashback4dot5dot17.core.async.AsyncExecutor;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.HttpFetchTask;
import com.norderex.flashback4dot5dot17.core.async.Optional;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.client.UriOperations;
import com.norderex.flashback4dot5dot17.core.converter.http.EntryParser;
import com.norderex.flashback4dot5dot17.core.converter.http.JsonConverter;
import com.norderex.flashback4dot5dot17.core.model.Subscription;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;
import com.norderex.flashback4dot5dot17.core.outline.Outline;
import com.norderex.flashback4dot5dot17.core.utils.Predicate;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The channel store: each category's title row, then a row for each of its channels, as the
 * server's channel store lists them. The rows show whether the signed-in user subscribes to the
 * channel; the subscription changes reach the outline through the on... methods.
 */
public final class ChannelStoreOutline extends Outline {
    private final YouTubeActivity activity;
    private final GDataService gdataService;
    private final CommentRepository commentRepository;
    private final AsyncExecutor reader;
    private final ClientUtils clientUtils;
    /**
     * Holds every channel in flat category order and makes the channel rows; getView indexes into
     * it.
     */
    private final ChannelStoreAdapter channels;
    /** The categories in the server's order: their titles, and their channels once read. */
    private final List<String> titles = new ArrayList<String>();
    /**
     * Parallel to titles: index i holds category i's channels, an empty list until that category's
     * reply arrives.
     */
    private final List<List<UserProfile>> categoryChannels = new ArrayList<List<UserProfile>>();
    /** Each channel's row, made again only for its new state, so that its avatar stays. */
    private final Map<UserProfile, View> rows = new HashMap<UserProfile, View>();
    /**
     * Stays null when signed out or when authorization failed; no subscription lookups are made
     * then.
     */
    private UserAuth userAuth;

    private ChannelStoreOutline(YouTubeActivity activity, GDataService gdataService, YouTubeApplication application,
            CommentRepository commentRepository, ChannelStoreAdapter channels) {
        this.activity = activity;
        this.gdataService = gdataService;
        this.commentRepository = commentRepository;
        this.channels = channels;
        // Any change in the adapter, such as a subscription state, redraws this outline.
        channels.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                refresh();
            }
        });
        // Reads JSON from the store paths in the background, using the application's HTTP client.
        reader = AsyncExecutor.wrap(application.getBackgroundExecutor(), new HttpFetchTask(application.getHttpClient(),
                JsonConverter.REQUEST_CONVERTER, EntryParser.RESPONSE_CONVERTER));
        // Builds the store URIs from the application's settings.
        clientUtils = ClientUtils.fromSettings(application, application.getBackgroundExecutor());
    }

    /** Reads the categories once the user is known (or known to be signed out). */
    public static ChannelStoreOutline create(YouTubeActivity activity, Analytics analytics, GDataService gdataService,
            UserAuthorizer userAuthorizer, YouTubeApplication application, Navigation navigation,
            CommentRepository commentRepository, UriOperations uriOperations,
            SubscriptionOperations subscriptionOperations, View layerView) {
        ChannelStoreAdapter channels = ListAdapterFactory.createChannelStoreAdapter(activity, analytics, gdataService,
                userAuthorizer, application, navigation, commentRepository, uriOperations, subscriptionOperations, activity);
        final ChannelStoreOutline outline = new ChannelStoreOutline(activity, gdataService, application,
                commentRepository, channels);
        userAuthorizer.authorize(new AuthCallback() {
            @Override
            protected void onAuthenticated(UserAuth userAuth) {
                // userAuth is set before loadCategories, so the channel replies that follow can
                // look up subscriptions.
                outline.userAuth = userAuth;
                outline.loadCategories();
            }

            @Override
            protected void onNotAuthenticated() {
                outline.loadCategories();
            }

            @Override
            protected void onAuthenticationError(String message, Exception exception) {
                outline.loadCategories();
            }
        });
        return outline;
    }

    private void read(String path, final Reader then) {
        reader.request(clientUtils.uri(path), AsyncCallbacks.forActivity(activity, new AsyncCallback() {
            @Override
            public void onSuccess(Object request, Object result) {
                try {
                    // Each page's list sits under "entries"; a missing key or anything the reader
                    // throws is treated as a failure of this read.
                    then.read(((JSONObject) result).getJSONArray("entries"));
                } catch (Exception e) {
                    onError(request, e);
                }
            }

            @Override
            public void onError(Object request, Exception exception) {
                // Failures are only reported and never retried, so a category whose read fails
                // keeps just its title row.
                commentRepository.reportError(exception);
            }
        }));
    }

    /** Reads a page's entries. */
    private interface Reader {
        void read(JSONArray entries) throws Exception;
    }

    private void loadCategories() {
        read("channelstore", new Reader() {
            @Override
            public void read(JSONArray entries) {
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject category = entries.optJSONObject(i);
                    titles.add(category.optString("title"));
                    // The empty list is added before its read starts, so a reply arriving out of
                    // order still finds its category at index i.
                    categoryChannels.add(new ArrayList<UserProfile>());
                    loadChannels(i, category.optString("id"));
                }
                // Titles appear at once, before any channels arrive.
                refresh();
            }
        });
    }

    private void loadChannels(final int category, String id) {
        read("channelstore/" + Uri.encode(id), new Reader() {
            @Override
            public void read(JSONArray entries) throws Exception {
                for (int i = 0; i < entries.length(); i++) {
                    UserProfile profile = (UserProfile) EntryParser.toEntity(entries.getJSONObject(i), UserProfile.class);
                    categoryChannels.get(category).add(profile);
                    // The lookup is keyed by username, the same key setSubscriptionState uses.
                    loadSubscription(profile.username);
                }
                // The predicate matches every item, which empties the adapter before it is
                // refilled from all categories in order. For example, with A (2 channels) and B
                // (3), if B's reply arrives first the adapter holds B0 to B2, and after A's reply
                // it holds A0, A1, B0, B1, B2.
                channels.removeMatching(new Predicate() {
                    @Override
                    public boolean accept(Object item) {
                        return true;
                    }
                });
                for (List<UserProfile> list : categoryChannels) {
                    for (UserProfile profile : list) {
                        channels.addItem(profile);
                    }
                }
                refresh();
            }
        });
    }

    /** Whether the signed-in user subscribes to the channel. */
    private void loadSubscription(final String username) {
        if (userAuth == null) {
            return;
        }
        gdataService.loadSubscription(userAuth, username, AsyncCallbacks.forActivity(activity, new AsyncCallback() {
            @Override
            public void onSuccess(Object request, Object result) {
                // An empty Optional means the user does not subscribe.
                channels.setSubscriptionState(username, ((Optional) result).get() != null);
            }

            @Override
            public void onError(Object request, Exception exception) {
                commentRepository.reportError(exception);
            }
        }));
    }

    @Override
    public int getCount() {
        int count = 0;
        for (List<UserProfile> list : categoryChannels) {
            // One title row plus one row per channel: with A holding 2 channels and B holding 3,
            // the count is 3 + 4 = 7.
            count += 1 + list.size();
        }
        return count;
    }

    /** A category's title row, or the row of one of its channels from the store's list. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position is made relative to each category in turn, and channel counts the channels
        // before it. For example, with A (2) and B (3), position 4 passes A (position becomes 1,
        // channel 2) and lands on B0 at adapter index 2.
        int channel = 0;
        for (int i = 0; i < titles.size(); i++) {
            if (position == 0) {
                // Title rows are inflated anew each time; convertView is never used.
                TextView title = (TextView) LayoutInflater.from(activity)
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
                title.setText(titles.get(i));
                title.setTypeface(null, android.graphics.Typeface.BOLD);
                return title;
            }
            int size = categoryChannels.get(i).size();
            if (position <= size) {
                UserProfile profile = categoryChannels.get(i).get(position - 1);
                // Passes the row cached for this profile instead of convertView, so each channel
                // keeps its own view.
                View row = channels.getView(channel + position - 1, rows.get(profile), parent);
                rows.put(profile, row);
                return row;
            }
            position -= 1 + size;
            channel += size;
        }
        // Reached when position is at least getCount.
        throw new IndexOutOfBoundsException();
    }

    public void onSubscriptionChanged(Subscription subscription) {
        channels.setSubscriptionState(subscription.username, true);
    }

    /** A channel subscribed to, by its URI. */
    public void onUriChanged(Uri uri) {
        // The URI's last path segment is taken as the username the adapter knows the channel by.
        channels.setSubscriptionState(uri.getLastPathSegment(), true);
    }

    /** A channel no longer subscribed to, by its URI. */
    public void onUriRemoved(Uri uri) {
        channels.setSubscriptionState(uri.getLastPathSegment(), false);
    }

    public void onUriTitleChanged(Uri uri, String title) {
        // Title changes only redraw the outline; no stored data changes.
        refresh();
    }
}
