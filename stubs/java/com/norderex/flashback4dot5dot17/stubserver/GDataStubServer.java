// Stand-in for the GData server that can't be had, for local runs and tests.
package com.norderex.flashback4dot5dot17.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stand-in for the GData server: answers the app client's JSON protocol on loopback from an
 * in-memory state that it loads from stubs/gdata-data.json and changes as the client writes.
 */
public final class GDataStubServer {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final HttpServer server;
    private final String baseUrl;
    /** The data's "today", which the time filters of the standard feeds count back from. */
    private final long now;
    /**
     * All records live only in these maps and lists. Writes change them in memory, and nothing is
     * written back to the data file. A restart therefore returns to the file's state, unlike the
     * real service, which keeps what clients store.
     */
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> videos = new LinkedHashMap<>();
    private final Map<String, JSONObject> playlists = new LinkedHashMap<>();
    private final Map<String, JSONObject> artists = new LinkedHashMap<>();
    private final Map<String, JSONObject> captions = new LinkedHashMap<>();
    /** The stream qualities by name; the first is the one a stream without a quality has. */
    private final Map<String, JSONObject> qualities = new LinkedHashMap<>();
    private final Map<String, JSONObject> ads = new LinkedHashMap<>();
    private final Map<String, JSONObject> categories = new LinkedHashMap<>();
    /** Entry lists ({id, videoId}) by path: playlists/ID/entries, users/NAME/watch_later, .../watch_history and .../favorites. */
    private final Map<String, List<JSONObject>> entryLists = new LinkedHashMap<>();
    private final List<JSONObject> subscriptions;
    private final List<JSONObject> comments;
    private final List<JSONObject> events;
    private final List<JSONObject> liveEvents;
    private final List<JSONObject> complaints = new ArrayList<>();
    /**
     * New ids are a prefix plus this counter, which newId raises before each use. The counter is
     * shared by all prefixes: the first new id of a run gets 101 whatever its prefix (for example
     * v101), and the next gets 102 (for example PL102). The count starts again on every run,
     * whereas YouTube's own video ids are 11-character strings.
     */
    private int lastId = 100;

    private GDataStubServer(int port, JSONObject data) throws IOException, JSONException {
        now = Instant.parse(data.getString("now")).toEpochMilli();
        for (JSONObject user : list(data.getJSONArray("users"))) {
            users.put(user.getString("username"), user);
            String path = "users/" + user.getString("username");
            entryLists.put(path + "/watch_history", list(user.optJSONArray("watchHistory")));
            entryLists.put(path + "/watch_later", list(user.optJSONArray("watchLater")));
            entryLists.put(path + "/favorites", list(user.optJSONArray("favorites")));
        }
        index(videos, data.getJSONArray("videos"));
        index(playlists, data.getJSONArray("playlists"));
        for (JSONObject playlist : playlists.values()) {
            entryLists.put("playlists/" + playlist.getString("id") + "/entries",
                    list(playlist.getJSONArray("entries")));
        }
        index(artists, data.getJSONArray("artists"));
        index(captions, data.getJSONArray("captions"));
        index(qualities, data.getJSONArray("qualities"));
        index(ads, data.getJSONArray("ads"));
        for (JSONObject ad : ads.values()) {
            ad.put("pings", new JSONObject().put("view", 0).put("click", 0));
        }
        index(categories, data.getJSONArray("channelStore"));
        subscriptions = list(data.getJSONArray("subscriptions"));
        comments = list(data.getJSONArray("comments"));
        events = list(data.getJSONArray("events"));
        liveEvents = list(data.getJSONArray("liveEvents"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/feeds/api", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/feeds/api";
    }

    /** Loads the data file and serves it on the port (0: any free port). */
    public static GDataStubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Path file = Paths.get("stubs", "gdata-data.json");
        if (!Files.isRegularFile(file) && System.getProperty("gdata.stub.data") != null) {
            file = Paths.get(System.getProperty("gdata.stub.data"));
        }
        GDataStubServer stub;
        try {
            String data = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            stub = new GDataStubServer(port, new JSONObject(data));
        } catch (JSONException e) {
            throw new IOException("bad data file " + file + ": " + e.getMessage(), e);
        }
        stub.server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GDataStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(stub.getBaseUrl());
    }

    // ---- HTTP plumbing

    /** An error answer: its HTTP status and message. */
    private static final class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** An answer: status, content type and body (null for none). */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One request: method, path segments below the base, query, the signed-in user and the body. */
    private final class Request {
        final String method;
        final String[] path;
        final Map<String, String> query = new LinkedHashMap<>();
        final JSONObject me;
        final String body;
        final byte[] bytes;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String p = exchange.getRequestURI().getPath().substring("/feeds/api".length());
            path = p.replaceAll("^/+|/+$", "").split("/+");
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            JSONObject user = null;
            for (JSONObject u : users.values()) {
                // A user counts as signed in only when the header is exactly "Bearer " plus the
                // token stored in the data file. The token never expires and is never refreshed
                // here, unlike Google's OAuth access tokens, which expire after a time.
                if (("Bearer " + u.optString("token")).equals(auth)) {
                    user = u;
                }
            }
            me = user;
            bytes = exchange.getRequestBody().readAllBytes();
            body = new String(bytes, StandardCharsets.UTF_8);
        }

        /** True when the method matches and each path segment equals the pattern's ("*" matches any). */
        boolean is(String m, String... pattern) {
            if (!method.equals(m) || path.length != pattern.length) {
                return false;
            }
            for (int i = 0; i < pattern.length; i++) {
                if (!pattern[i].equals("*") && !pattern[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }

        String seg(int i) {
            return i < path.length ? path[i] : "";
        }

        String myName() {
            return me == null ? null : me.optString("username");
        }

        JSONObject json() throws HttpError {
            try {
                return new JSONObject(body);
            } catch (JSONException e) {
                throw new HttpError(400, "bad body: " + e.getMessage());
            }
        }

        JSONObject signedIn() throws HttpError {
            if (me == null) {
                throw new HttpError(401, "sign-in token missing or unknown");
            }
            return me;
        }

        /** Only the owner may change it: 401 without a user, 403 for another user. */
        void owner(String username) throws HttpError {
            if (!signedIn().optString("username").equals(username)) {
                throw new HttpError(403, "belongs to " + username);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(new Request(exchange));
        } catch (HttpError e) {
            reply = error(e.status, e.getMessage());
        } catch (JSONException e) {
            reply = error(400, "bad body: " + e.getMessage());
        } catch (Exception e) {
            reply = error(500, String.valueOf(e));
        }
        if (reply.body == null) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Reply route(Request r) throws Exception {
        switch (r.seg(0)) {
            case "videos":
            case "captions":
                return videos(r);
            case "standardfeeds":
                return standardFeed(r);
            case "live":
                return liveFeed(r);
            case "users":
                return users(r);
            case "playlists":
                return playlists(r);
            case "music":
            case "artists":
                return music(r);
            case "channelstore":
                return channelStore(r);
            case "images":
                return image(r);
            case "ads":
                return ads(r);
            case "activities":
                return activities(r);
            default:
                throw notFound();
        }
    }

    private static Reply json(int status, JSONObject json) {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        return new Reply(status, "application/json; charset=utf-8", body);
    }

    private static Reply ok(JSONObject json) {
        return json(200, json);
    }

    private static Reply error(int status, String message) {
        try {
            return json(status, new JSONObject().put("error", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static HttpError notFound() {
        return new HttpError(404, "not found");
    }

    private static JSONObject find(Map<String, JSONObject> map, String id) throws HttpError {
        JSONObject found = map.get(id);
        if (found == null) {
            throw new HttpError(404, "unknown id " + id);
        }
        return found;
    }

    /** The page of the list that the query's start-index and max-results ask for. */
    private Reply page(Request r, List<JSONObject> all) throws Exception {
        return ok(pageJson(r, all));
    }

    private JSONObject pageJson(Request r, List<JSONObject> all) throws Exception {
        int start;
        int max;
        try {
            start = Integer.parseInt(r.query.getOrDefault("start-index", "1"));
            max = Integer.parseInt(r.query.getOrDefault("max-results", "25"));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "bad start-index or max-results");
        }
        if (start < 1 || max < 1) {
            throw new HttpError(400, "bad start-index or max-results");
        }
        int from = Math.min(start - 1, all.size());
        int to = Math.min(from + max, all.size());
        JSONObject page = new JSONObject().put("totalResults", all.size()).put("startIndex", start)
                .put("elementsPerPage", max).put("entries", new JSONArray(all.subList(from, to)));
        if (start > 1) {
            page.put("previousUri", pageUrl(r, Math.max(1, start - max), max));
        }
        if (to < all.size()) {
            page.put("nextUri", pageUrl(r, to + 1, max));
        }
        return page;
    }

    private String pageUrl(Request r, int start, int max) throws IOException {
        StringBuilder url = new StringBuilder(url(String.join("/", r.path))).append('?');
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            if (!e.getKey().equals("start-index") && !e.getKey().equals("max-results")) {
                url.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            }
        }
        return url.append("start-index=").append(start).append("&max-results=").append(max).toString();
    }

    // ---- handlers

    private Reply videos(Request r) throws Exception {
        if (r.is("GET", "videos")) {
            // Search is a case-insensitive substring test on title, description and tags, and hits
            // come back in the data file's order, where the live search ranks by relevance. An
            // empty or missing q matches every listed video.
            String q = r.query.getOrDefault("q", "").toLowerCase();
            List<String> ids = Arrays.asList(r.query.getOrDefault("ids", "").split(","));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject v : videos.values()) {
                if (r.query.containsKey("ids")) {
                    if (ids.contains(v.getString("id")) && listed(v, r)) {
                        found.add(videoJson(v, null));
                    }
                } else if (listed(v, r) && (v.optString("title").toLowerCase().contains(q)
                        || v.optString("description").toLowerCase().contains(q)
                        || v.optString("tags").toLowerCase().contains(q))) {
                    found.add(videoJson(v, null));
                }
            }
            return page(r, found);
        }
        if (r.is("GET", "captions", "*")) {
            return new Reply(200, "text/plain; charset=utf-8",
                    find(captions, r.seg(1)).getString("text").getBytes(StandardCharsets.UTF_8));
        }
        JSONObject v = find(videos, r.seg(1));
        String id = v.getString("id");
        if (!r.method.equals("GET")) {
            r.signedIn();
        }
        if (r.is("GET", "videos", "*")) {
            return ok(videoJson(v, null));
        } else if (r.is("PUT", "videos", "*")) {
            r.owner(v.getString("owner"));
            setVideoFields(v, r.json());
            return ok(videoJson(v, null));
        } else if (r.is("GET", "videos", "*", "stream")) {
            // No media here: the stream is the id and the quality asked for (the first of the
            // qualities when none is), repeated once per second of the video; 404 for an unknown one.
            JSONObject q = find(qualities, r.query.getOrDefault("quality", qualities.keySet().iterator().next()));
            String second = id + "@" + q.getString("id") + " ";
            String stream = String.join("", java.util.Collections.nCopies(Math.max(1, v.optInt("duration")), second));
            return new Reply(200, "application/octet-stream", stream.getBytes(StandardCharsets.UTF_8));
        } else if (r.is("GET", "videos", "*", "related")) {
            List<JSONObject> related = new ArrayList<>();
            // Related videos here are only the other videos in the same category or from the same
            // owner, most viewed first. They are not the recommendations the live service
            // computes.
            for (JSONObject other : sorted(videos.values(), video -> video.optLong("viewCount"))) {
                if (other != v && listed(other, r) && (other.optString("category").equals(v.optString("category"))
                        || other.getString("owner").equals(v.getString("owner")))) {
                    related.add(videoJson(other, null));
                }
            }
            return page(r, related);
        } else if (r.is("GET", "videos", "*", "comments")) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : newestFirst(comments)) {
                if (c.getString("videoId").equals(id)) {
                    list.add(commentJson(c));
                }
            }
            return page(r, list);
        } else if (r.is("POST", "videos", "*", "comments")) {
            String content = r.json().getString("content");
            if (content.trim().isEmpty()) {
                throw new HttpError(400, "empty comment");
            }
            JSONObject c = new JSONObject().put("id", newId("c")).put("videoId", id)
                    .put("author", r.myName()).put("content", content).put("published", Instant.now().toString());
            comments.add(c);
            return json(201, commentJson(c));
        } else if (r.is("POST", "videos", "*", "ratings")) {
            String value = r.json().getString("value");
            if (!value.equals("like") && !value.equals("dislike")) {
                throw new HttpError(400, "value must be like or dislike");
            }
            JSONObject ratings = v.has("ratings") ? v.getJSONObject("ratings") : new JSONObject();
            String before = ratings.optString(r.myName(), null);
            if (!value.equals(before)) {
                // "like" + "sCount" is likesCount, "dislike" + "sCount" dislikesCount
                if (before != null) {
                    v.put(before + "sCount", v.optLong(before + "sCount") - 1);
                }
                v.put(value + "sCount", v.optLong(value + "sCount") + 1);
                v.put("ratings", ratings.put(r.myName(), value));
            }
            return ok(videoJson(v, null));
        } else if (r.is("POST", "videos", "*", "complaints")) {
            JSONObject body = r.json();
            complaints.add(new JSONObject().put("videoId", id).put("user", r.myName())
                    .put("reason", body.getString("reason")).put("details", body.optString("details")));
            return json(201, new JSONObject());
        } else if (r.is("GET", "videos", "*", "captions")) {
            List<JSONObject> tracks = new ArrayList<>();
            for (JSONObject track : captions.values()) {
                if (track.getString("videoId").equals(id)) {
                    tracks.add(new JSONObject().put("uri", url("captions/" + track.getString("id"))));
                }
            }
            return page(r, tracks);
        }
        throw notFound();
    }

    private Reply standardFeed(Request r) throws Exception {
        String feed = r.seg(1);
        if (!r.is("GET", "standardfeeds", "*")
                || !Arrays.asList("top_rated", "top_favorites", "most_viewed", "most_discussed").contains(feed)) {
            throw notFound();
        }
        String time = r.query.getOrDefault("time", "all_time");
        int filter = Arrays.asList("today", "this_week", "this_month", "all_time").indexOf(time);
        if (filter < 0) {
            throw new HttpError(400, "bad time " + time);
        }
        // The filters count back from the data file's fixed now rather than from the clock, so a
        // filter keeps the same videos on every run, unlike the live service, which counts back
        // from the moment of the request. For example, this_week keeps videos published at most 7
        // days before now, and all_time reaches back about 5.9 million years.
        long since = now - new long[] {1, 7, 30, Integer.MAX_VALUE}[filter] * DAY;
        List<JSONObject> chosen = new ArrayList<>();
        for (JSONObject v : videos.values()) {
            if (listed(v, r) && millis(v) >= since) {
                chosen.add(v);
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : sorted(chosen, video -> measure(feed, video))) {
            list.add(videoJson(v, null));
        }
        return page(r, list);
    }

    private Reply liveFeed(Request r) throws Exception {
        String feed = r.seg(1);
        if (!r.is("GET", "live", "*")
                || !Arrays.asList("featured", "live_now", "upcoming", "recently_broadcasted").contains(feed)) {
            throw notFound();
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject live : liveEvents) {
            if (feed.equals("featured") ? live.optBoolean("featured") : feed.equals(live.getString("status"))) {
                list.add(new JSONObject().put("video", videoJson(find(videos, live.getString("videoId")), null)));
            }
        }
        return page(r, list);
    }

    private Reply users(Request r) throws Exception {
        JSONObject user = r.seg(1).equals("default") ? r.signedIn() : find(users, r.seg(1));
        String name = user.getString("username");
        String part = r.seg(2);
        if (!r.method.equals("GET")
                || Arrays.asList("subscriptionevents", "watch_history", "watch_later").contains(part)) {
            r.owner(name);
        }
        if (r.is("GET", "users", "*")) {
            return ok(userJson(user));
        } else if (r.is("GET", "users", "*", "branding")) {
            JSONObject branding = user.getJSONObject("branding");
            return ok(new JSONObject().put("featuredPlaylistId", branding.opt("featuredPlaylistId")));
        } else if (r.is("GET", "users", "*", "uploads")) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject v : newestFirst(videos.values())) {
                if (v.getString("owner").equals(name) && listed(v, r)) {
                    list.add(videoJson(v, null));
                }
            }
            return page(r, list);
        } else if (r.is("POST", "users", "*", "uploads")) {
            // the body is the file's bytes, the details are the query's parameters
            if (r.bytes.length == 0) {
                throw new HttpError(400, "empty file");
            }
            String id = newId("v");
            // The uploaded bytes are not kept, only their count in size. The state stays
            // PROCESSING because nothing here ever moves it on, whereas the real service processes
            // uploads until they can be played. Category defaults to People and privacy to PUBLIC
            // unless the query sets them.
            JSONObject v = new JSONObject().put("id", id).put("owner", name).put("category", "People")
                    .put("privacy", "PUBLIC").put("state", "PROCESSING").put("published", Instant.now().toString())
                    .put("thumbnail", "thumb-" + id).put("size", r.bytes.length);
            setVideoFields(v, new JSONObject(r.query));
            videos.put(id, v);
            return json(201, videoJson(v, null));
        } else if (r.is("GET", "users", "*", "playlists")) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : playlists.values()) {
                if (p.getString("owner").equals(name) && (!p.optBoolean("isPrivate") || name.equals(r.myName()))) {
                    list.add(playlistJson(p));
                }
            }
            return page(r, list);
        } else if (r.is("POST", "users", "*", "playlists")) {
            JSONObject body = r.json();
            String id = newId("PL");
            JSONObject p = new JSONObject().put("id", id).put("owner", name).put("title", body.getString("title"))
                    .put("description", body.optString("description"))
                    .put("isPrivate", body.optBoolean("isPrivate"));
            playlists.put(id, p);
            entryLists.put("playlists/" + id + "/entries", new ArrayList<JSONObject>());
            return json(201, playlistJson(p));
        } else if (r.is("GET", "users", "*", "events")) {
            return eventPage(r, Arrays.asList(name));
        } else if (r.is("GET", "users", "*", "subscriptionevents")) {
            List<String> channels = new ArrayList<>();
            for (JSONObject s : subscriptions) {
                if (s.getString("subscriber").equals(name)) {
                    channels.add(s.getString("channel"));
                }
            }
            return eventPage(r, channels);
        } else if (r.is("GET", "users", "*", "subscriptions")) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject s : subscriptions) {
                if (s.getString("subscriber").equals(name)) {
                    list.add(subscriptionJson(s));
                }
            }
            return page(r, list);
        } else if (r.is("POST", "users", "*", "subscriptions")) {
            String channel = find(users, r.json().getString("username")).getString("username");
            for (JSONObject s : subscriptions) {
                if (s.getString("subscriber").equals(name) && s.getString("channel").equals(channel)) {
                    throw new HttpError(400, "already subscribed to " + channel);
                }
            }
            JSONObject s = new JSONObject().put("id", newId("s")).put("subscriber", name).put("channel", channel);
            subscriptions.add(s);
            return json(201, subscriptionJson(s));
        } else if (r.is("DELETE", "users", "*", "subscriptions", "*")) {
            for (JSONObject s : subscriptions) {
                if (s.getString("subscriber").equals(name) && s.getString("id").equals(r.seg(3))) {
                    subscriptions.remove(s);
                    return ok(new JSONObject());
                }
            }
            throw notFound();
        } else if (part.equals("watch_later") || part.equals("favorites")
                || part.equals("watch_history") && !r.method.equals("POST")) {
            // the client reads its history and removes from it, but adds nothing
            return entries(r, "users/" + name + "/" + part);
        }
        throw notFound();
    }

    private Reply playlists(Request r) throws Exception {
        JSONObject p = find(playlists, r.seg(1));
        String listPath = "playlists/" + p.getString("id") + "/entries";
        if (r.is("GET", "playlists", "*")) {
            // the playlist's own fields and the page of its videos, read from one address
            JSONObject json = pageJson(r, entryVideos(listPath));
            JSONObject header = playlistJson(p);
            for (java.util.Iterator<String> keys = header.keys(); keys.hasNext(); ) {
                String key = keys.next();
                json.put(key, header.get(key));
            }
            return ok(json);
        }
        if (!r.seg(2).equals("entries")) {
            throw notFound();
        }
        if (!r.method.equals("GET")) {
            r.owner(p.getString("owner"));
        }
        return entries(r, listPath);
    }

    /** The videos of an entry list, each with its entry's address as editUri. */
    private List<JSONObject> entryVideos(String listPath) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject entry : entryLists.get(listPath)) {
            JSONObject v = videos.get(entry.getString("videoId"));
            if (v != null) {
                found.add(videoJson(v, url(listPath + "/" + entry.getString("id"))));
            }
        }
        return found;
    }

    /** GET, POST {videoId} and DELETE LIST/ENTRY of the entry list at the (three-segment) path. */
    private Reply entries(Request r, String listPath) throws Exception {
        List<JSONObject> list = entryLists.get(listPath);
        if (r.method.equals("GET") && r.path.length == 3) {
            return page(r, entryVideos(listPath));
        } else if (r.method.equals("POST") && r.path.length == 3) {
            JSONObject v = find(videos, r.json().getString("videoId"));
            JSONObject entry = new JSONObject().put("id", newId("e")).put("videoId", v.getString("id"));
            list.add(entry);
            return json(201, videoJson(v, url(listPath + "/" + entry.getString("id"))));
        } else if (r.method.equals("DELETE") && r.path.length == 4) {
            for (JSONObject entry : list) {
                if (entry.getString("id").equals(r.seg(3))) {
                    list.remove(entry);
                    return ok(new JSONObject());
                }
            }
        }
        throw notFound();
    }

    private Reply music(Request r) throws Exception {
        if (r.is("GET", "music", "videos", "*")) {
            find(videos, r.seg(2));
            for (JSONObject artist : artists.values()) {
                for (JSONObject track : list(artist.getJSONArray("tracks"))) {
                    if (track.getString("videoId").equals(r.seg(2))) {
                        return ok(musicVideoJson(artist, track));
                    }
                }
            }
            throw new HttpError(404, r.seg(2) + " is no music track");
        }
        JSONObject artist = find(artists, r.seg(1));
        if (r.is("GET", "artists", "*")) {
            return ok(new JSONObject().put("artistTape", new JSONArray(tape(artist)))
                    .put("relatedArtists", new JSONArray(related(artist))));
        } else if (r.is("GET", "artists", "*", "tracks")) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject track : list(artist.getJSONArray("tracks"))) {
                list.add(musicVideoJson(artist, track));
            }
            return page(r, list);
        } else if (r.is("GET", "artists", "*", "related")) {
            return page(r, related(artist));
        } else if (r.is("GET", "artists", "*", "tape")) {
            return page(r, tape(artist));
        }
        throw notFound();
    }

    private Reply channelStore(Request r) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        if (r.is("GET", "channelstore")) {
            for (JSONObject category : categories.values()) {
                list.add(new JSONObject().put("id", category.getString("id"))
                        .put("title", category.getString("title")));
            }
        } else if (r.is("GET", "channelstore", "*")) {
            for (String channel : strings(find(categories, r.seg(1)).getJSONArray("channels"))) {
                list.add(userJson(find(users, channel)));
            }
        } else {
            throw notFound();
        }
        return page(r, list);
    }

    /** A one-colour PNG; its colour comes from the name, its size from the _mq / _hq suffix. */
    private Reply image(Request r) throws Exception {
        String name = r.seg(1);
        if (!r.is("GET", "images", "*") || !name.endsWith(".png")) {
            throw notFound();
        }
        // Widths are 120 for plain names, 320 for _mq and 480 for _hq. Heights are width*9/16
        // rounded down, giving 67, 180 and 270. YouTube's own default and hqdefault thumbnails are
        // 4:3 JPEGs of 120x90 and 480x360, and its mqdefault is 320x180.
        int width = name.endsWith("_hq.png") ? 480 : name.endsWith("_mq.png") ? 320 : 120;
        BufferedImage image = new BufferedImage(width, width * 9 / 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Reply(200, "image/png", png.toByteArray());
    }

    private Reply ads(Request r) throws Exception {
        if (r.is("GET", "ads", "vast")) {
            String videoId = r.query.get("videoId");
            if (videoId == null) {
                throw new HttpError(400, "videoId missing");
            }
            for (JSONObject ad : ads.values()) {
                if (strings(ad.getJSONArray("videoIds")).contains(videoId)) {
                    JSONObject vast = ad.getJSONObject("vast");
                    return ok(new JSONObject().put("clickthroughUri", vast.getString("clickthrough"))
                            .put("adVideoId", vast.getString("adVideoId")));
                }
            }
            throw new HttpError(404, "no ad for " + videoId);
        }
        JSONObject pings = find(ads, r.seg(1)).getJSONObject("pings");
        if (r.is("GET", "ads", "*", "ping")) {
            String event = r.query.getOrDefault("event", "");
            if (!pings.has(event)) {
                throw new HttpError(400, "event must be view or click");
            }
            pings.put(event, pings.getInt(event) + 1);
            return new Reply(204, null, null);
        } else if (r.is("GET", "ads", "*", "pings")) {
            return ok(pings);
        }
        throw notFound();
    }

    /** The event actions that are Data API activities: action, activity type, content details key. */
    private static final String[][] ACTIVITY_TYPES = {{"VIDEO_UPLOADED", "UPLOAD", "upload"},
            {"VIDEO_LIKED", "LIKE", "like"}, {"VIDEO_FAVORITED", "FAVORITE", "favorite"},
            {"VIDEO_COMMENTED", "COMMENT", "comment"}, {"VIDEO_ADDED_TO_PLAYLIST", "PLAYLIST_ITEM", "playlistItem"},
            {"VIDEO_RECOMMENDED", "RECOMMENDATION", "recommendation"}};

    /**
     * The Data API's home activities of the signed-in user, as {activity, channel, video} entries:
     * each ad's promoted item, whose tracking URLs are the ad's pings, then the video events of the
     * channels the user subscribes to, newest first.
     */
    private Reply activities(Request r) throws Exception {
        String me = r.signedIn().getString("username");
        if (!r.is("GET", "activities")) {
            throw notFound();
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject ad : ads.values()) {
            JSONObject promoted = ad.optJSONObject("promoted");
            if (promoted != null) {
                String ping = url("ads/" + ad.getString("id") + "/ping?event=");
                JSONObject item = new JSONObject(promoted.toString()).put("clickTrackingUrl", ping + "click")
                        .put("creativeViewUrl", ping + "view");
                String videoId = promoted.getString("videoId");
                list.add(activityJson("promoted-" + ad.getString("id"), "PROMOTED_ITEM",
                        new JSONObject().put("promotedItem", item), videoId, videos.get(videoId).getString("owner")));
            }
        }
        List<String> channels = new ArrayList<>();
        for (JSONObject s : subscriptions) {
            if (s.getString("subscriber").equals(me)) {
                channels.add(s.getString("channel"));
            }
        }
        for (JSONObject e : newestFirst(events)) {
            String target = e.getString("target");
            for (String[] type : ACTIVITY_TYPES) {
                if (type[0].equals(e.getString("action")) && channels.contains(e.getString("subject"))
                        && videos.containsKey(target)) {
                    JSONObject ref = type[1].equals("UPLOAD") ? new JSONObject().put("videoId", target)
                            : new JSONObject().put("resourceId", new JSONObject().put("kind", "youtube#video").put("videoId", target));
                    list.add(activityJson(e.getString("id"), type[1], new JSONObject().put(type[2], ref), target,
                            e.getString("subject")));
                }
            }
        }
        return page(r, list);
    }

    // ---- state helpers

    private String newId(String prefix) {
        return prefix + ++lastId;
    }

    private String url(String path) {
        return baseUrl + "/" + path;
    }

    private String image(String name) {
        return url("images/" + name + ".png");
    }

    private static long millis(JSONObject record) {
        return Instant.parse(record.optString("published")).toEpochMilli();
    }

    /** Public videos, and all of the signed-in user's own. */
    private static boolean listed(JSONObject video, Request r) throws JSONException {
        return video.getString("privacy").equals("PUBLIC") || video.getString("owner").equals(r.myName());
    }

    private static void index(Map<String, JSONObject> map, JSONArray array) throws JSONException {
        for (JSONObject record : list(array)) {
            map.put(record.getString("id"), record);
        }
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    /** The records, largest value first. */
    private static List<JSONObject> sorted(Iterable<JSONObject> records, ToLongFunction<JSONObject> value) {
        List<JSONObject> list = new ArrayList<>();
        records.forEach(list::add);
        list.sort(Comparator.comparingLong(value).reversed());
        return list;
    }

    private static List<JSONObject> newestFirst(Iterable<JSONObject> records) {
        return sorted(records, GDataStubServer::millis);
    }

    /** Takes the changeable fields of an upload or an edit from the body. */
    private static void setVideoFields(JSONObject video, JSONObject body) throws Exception {
        for (String key : new String[] {"title", "description", "tags", "category"}) {
            if (body.has(key)) {
                video.put(key, body.getString(key));
            }
        }
        if (body.has("privacy")) {
            String privacy = body.getString("privacy");
            if (!Arrays.asList("PUBLIC", "UNLISTED", "PRIVATE").contains(privacy)) {
                throw new HttpError(400, "bad privacy " + privacy);
            }
            video.put("privacy", privacy);
        }
        if (!video.has("title")) {
            throw new HttpError(400, "title missing");
        }
    }

    /** The standard feed's measure of a video: net likes, times saved to a list, views or comments. */
    private long measure(String feed, JSONObject v) {
        String id = v.optString("id");
        long count = 0;
        switch (feed) {
            case "top_rated":
                return v.optLong("likesCount") - v.optLong("dislikesCount");
            case "most_viewed":
                return v.optLong("viewCount");
            case "top_favorites":
                for (Map.Entry<String, List<JSONObject>> list : entryLists.entrySet()) {
                    for (JSONObject entry : list.getValue()) {
                        if (!list.getKey().endsWith("/watch_history") && entry.optString("videoId").equals(id)) {
                            count++;
                        }
                    }
                }
                return count;
            default:
                for (JSONObject c : comments) {
                    if (c.optString("videoId").equals(id)) {
                        count++;
                    }
                }
                return count;
        }
    }

    private Reply eventPage(Request r, List<String> subjects) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject e : newestFirst(events)) {
            if (subjects.contains(e.getString("subject"))) {
                String action = e.getString("action");
                JSONObject event = new JSONObject().put("action", action).put("subject", e.getString("subject"))
                        .put("subjectUri", url("users/" + e.getString("subject")))
                        .put("target", e.getString("target"))
                        .put("groupId", e.opt("groupId"));
                if (action.startsWith("VIDEO_") && videos.containsKey(e.getString("target"))) {
                    event.put("targetVideo", videoJson(videos.get(e.getString("target")), null));
                }
                list.add(event);
            }
        }
        return page(r, list);
    }

    /** The ArtistSnippets of an artist's related artists. */
    private List<JSONObject> related(JSONObject artist) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (String related : strings(artist.getJSONArray("related"))) {
            list.add(new JSONObject().put("id", related).put("name", find(artists, related).getString("name")));
        }
        return list;
    }

    private List<JSONObject> tape(JSONObject artist) throws Exception {
        List<JSONObject> tape = new ArrayList<>();
        List<JSONObject> members = new ArrayList<>();
        members.add(artist);
        for (String related : strings(artist.getJSONArray("related"))) {
            members.add(find(artists, related));
        }
        for (JSONObject member : members) {
            for (JSONObject track : list(member.getJSONArray("tracks"))) {
                tape.add(musicVideoJson(member, track));
            }
        }
        return tape;
    }

    // ---- entities, with the public field names of the app's core.model classes

    /** A Video; editUri is the entry's URL in a list, else the video's own. */
    private JSONObject videoJson(JSONObject v, String editUri) throws JSONException {
        String id = v.getString("id");
        JSONObject owner = users.get(v.getString("owner"));
        String thumbnail = v.getString("thumbnail");
        return new JSONObject().put("id", id).put("title", v.getString("title"))
                .put("description", v.optString("description")).put("tags", v.optString("tags"))
                .put("privacy", v.getString("privacy")).put("state", v.getString("state"))
                .put("live", v.optBoolean("live")).put("category", v.optString("category"))
                .put("duration", v.optInt("duration")).put("uploadedDate", millis(v))
                .put("viewCount", v.optLong("viewCount")).put("likesCount", v.optLong("likesCount"))
                .put("dislikesCount", v.optLong("dislikesCount")).put("owner", owner.getString("username"))
                .put("ownerDisplayName", owner.getString("displayName"))
                .put("ownerUri", url("users/" + owner.getString("username")))
                .put("editUri", editUri != null ? editUri : url("videos/" + id))
                .put("commentsUri", url("videos/" + id + "/comments"))
                .put("relatedUri", url("videos/" + id + "/related"))
                .put("thumbnailUri", image(thumbnail)).put("defaultThumbnailUri", image(thumbnail))
                .put("mqThumbnailUri", image(thumbnail + "_mq")).put("hqThumbnailUri", image(thumbnail + "_hq"));
    }

    /** A Data API activity with the channel that acted and the video: the YoutubeApi classes' fields. */
    private JSONObject activityJson(String id, String type, JSONObject details, String videoId, String channel)
            throws JSONException {
        JSONObject v = videos.get(videoId);
        JSONObject owner = users.get(v.getString("owner"));
        JSONObject u = users.get(channel);
        String thumbnail = v.getString("thumbnail");
        // Durations are whole seconds, so 253 seconds becomes PT253S where the Data API writes
        // PT4M13S. The default-size thumbnail sits under defaultThumbnail where the API's JSON key
        // is default. The standard thumbnail reuses the 480-wide _hq image, while the API's
        // standard thumbnail is 640x480. The uploadStatus field only ever takes PROCESSED or
        // UPLOADED.
        JSONObject video = new JSONObject().put("id", videoId)
                .put("snippet", new JSONObject().put("title", v.getString("title"))
                        .put("channelTitle", owner.getString("displayName"))
                        .put("publishedAt", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                .withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(millis(v))))
                        .put("thumbnails", new JSONObject().put("defaultThumbnail", new JSONObject().put("url", image(thumbnail)))
                                .put("medium", new JSONObject().put("url", image(thumbnail + "_mq")))
                                .put("high", new JSONObject().put("url", image(thumbnail + "_hq")))
                                .put("standard", new JSONObject().put("url", image(thumbnail + "_hq")))))
                .put("contentDetails", new JSONObject().put("duration", "PT" + v.optInt("duration") + "S"))
                .put("status", new JSONObject().put("uploadStatus", v.getString("state").equals("PLAYABLE") ? "PROCESSED" : "UPLOADED"))
                .put("statistics", new JSONObject().put("viewCount", v.optLong("viewCount")));
        return new JSONObject().put("video", video)
                .put("activity", new JSONObject().put("id", id).put("snippet", new JSONObject().put("type", type))
                        .put("contentDetails", details))
                .put("channel", new JSONObject().put("id", channel).put("snippet", new JSONObject()
                        .put("title", u.getString("displayName")).put("thumbnails", new JSONObject()
                                .put("defaultThumbnail", new JSONObject().put("url", image(u.getString("thumbnail")))))));
    }

    /** A UserProfile. */
    private JSONObject userJson(JSONObject u) throws JSONException {
        String path = "users/" + u.getString("username");
        return new JSONObject().put("username", u.getString("username")).put("uri", url(path))
                .put("selfUri", url(path)).put("thumbnailUri", image(u.getString("thumbnail")))
                .put("uploadsUri", url(path + "/uploads")).put("playlistsUri", url(path + "/playlists"))
                .put("activityUri", url(path + "/events"));
    }

    /** A Playlist. */
    private JSONObject playlistJson(JSONObject p) throws JSONException {
        String entries = "playlists/" + p.getString("id") + "/entries";
        return new JSONObject().put("title", p.getString("title")).put("summary", p.optString("description"))
                .put("author", p.getString("owner")).put("size", entryLists.get(entries).size())
                .put("contentUri", url("playlists/" + p.getString("id")));
    }

    /** A Subscription. */
    private JSONObject subscriptionJson(JSONObject s) throws JSONException {
        String path = "users/" + s.getString("subscriber") + "/subscriptions/" + s.getString("id");
        return new JSONObject().put("editUri", url(path))
                .put("username", s.getString("channel"));
    }

    /** A Comment. */
    private static JSONObject commentJson(JSONObject c) throws JSONException {
        return new JSONObject().put("author", c.getString("author")).put("content", c.getString("content"))
                .put("publishedDate", millis(c));
    }

    /** A MusicVideo. */
    private static JSONObject musicVideoJson(JSONObject artist, JSONObject track) throws JSONException {
        return new JSONObject().put("videoId", track.getString("videoId"))
                .put("trackName", track.getString("trackName"))
                .put("artistId", artist.getString("id")).put("artistName", artist.getString("name"));
    }
}
