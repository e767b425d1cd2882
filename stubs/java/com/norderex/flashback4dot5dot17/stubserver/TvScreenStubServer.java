// Stand-in for a TV screen and its pairing server (a device and a server that are not rebuilt),
// for local runs and tests.
package com.norderex.flashback4dot5dot17.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One TV screen on loopback. It shows a pairing code; POST /pair {code} pairs the app with it and
 * answers the screen's id and name (404 for a wrong code). GET /screens/ID answers the TV's state
 * (503 while the TV is off); POST /screens/ID/COMMAND runs connect {videoId, position}, play, pause,
 * next, previous, playVideo {videoId}, setVolume {volume}, adjustVolume {delta} (400 for a volume
 * outside 0 to 100) or disconnect and answers the new state: {connected, state, videoId, position (ms), queue, index, volume}.
 */
public final class TvScreenStubServer {
    private final HttpServer server;
    private final String baseUrl;
    private final String screenId = "tv-" + Integer.toHexString(new Random().nextInt(0x10000));
    private final String screenName = "Living room TV";
    private final String pairingCode = String.format("%06d", new Random().nextInt(1000000));
    private final List<String> queue = new ArrayList<>();
    private int index = -1;
    private String state = "UNSTARTED";
    private long position;
    private long since;
    private int volume = 50;
    private boolean connected;
    private boolean on = true;

    private TvScreenStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/tv", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/tv";
    }

    /** Serves the TV on the port (0: any free port). */
    public static TvScreenStubServer start(int port) throws IOException {
        TvScreenStubServer stub = new TvScreenStubServer(port);
        stub.server.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        TvScreenStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(stub.getBaseUrl() + "\n" + stub.screenName + " shows the pairing code "
                + stub.getPairingCode());
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPairingCode() {
        return pairingCode;
    }

    public void stop() {
        server.stop(0);
    }

    // ---- what the TV shows, and what happens on the TV itself

    public synchronized String getState() {
        return state;
    }

    public synchronized String getVideoId() {
        return index < 0 ? null : queue.get(index);
    }

    public synchronized long getPosition() {
        return "PLAYING".equals(state) ? position + System.currentTimeMillis() - since : position;
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /** The TV is switched off (false) or on. */
    public synchronized void setOn(boolean on) {
        this.on = on;
    }

    /** The video playing on the TV comes to its end. */
    public synchronized void endVideo() {
        position = getPosition();
        state = "ENDED";
    }

    // ---- the protocol

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            String[] path = exchange.getRequestURI().getPath().substring("/tv".length())
                    .replaceAll("^/+|/+$", "").split("/+");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject in = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            synchronized (this) {
                if (path.length == 1 && path[0].equals("pair")) {
                    if (!pairingCode.equals(in.optString("code").trim())) {
                        throw new IllegalArgumentException("no screen shows this code");
                    }
                    reply = new JSONObject().put("id", screenId).put("name", screenName).toString();
                } else if (path.length >= 2 && path[0].equals("screens") && path[1].equals(screenId)) {
                    if (!on) {
                        status = 503;
                        reply = "{}";
                    } else {
                        if (path.length == 3) {
                            command(path[2], in);
                        }
                        reply = stateJson().toString();
                    }
                } else {
                    throw new IllegalArgumentException("unknown screen");
                }
            }
        } catch (IllegalStateException e) {
            status = 400;
            reply = "{\"error\":\"" + e.getMessage() + "\"}";
        } catch (IllegalArgumentException | JSONException e) {
            status = 404;
            reply = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void command(String name, JSONObject in) throws JSONException {
        long now = getPosition();
        switch (name) {
            case "connect":
                connected = true;
                if (!in.optString("videoId").isEmpty()) {
                    playAt(in.getString("videoId"), in.optLong("position"));
                }
                break;
            case "disconnect":
                connected = false;
                break;
            case "play":
                seek(now, "PLAYING");
                break;
            case "pause":
                seek(now, "PAUSED");
                break;
            case "next":
            case "previous":
                int to = index + (name.equals("next") ? 1 : -1);
                if (to >= 0 && to < queue.size()) {
                    index = to;
                    seek(0, "PLAYING");
                }
                break;
            case "playVideo":
                playAt(in.getString("videoId"), 0);
                break;
            case "setVolume":
                volume = checkVolume(in.getInt("volume"));
                break;
            case "adjustVolume":
                volume = checkVolume(volume + in.getInt("delta"));
                break;
            default:
                throw new IllegalArgumentException("unknown command " + name);
        }
    }

    /** The TV's volume goes from 0 to 100: it refuses any other. */
    private static int checkVolume(int volume) {
        if (volume < 0 || volume > 100) {
            throw new IllegalStateException("volume out of range: " + volume);
        }
        return volume;
    }

    /** Plays the video from the queue, added after the current one if it isn't there yet. */
    private void playAt(String videoId, long at) {
        if (!queue.contains(videoId)) {
            queue.add(index + 1, videoId);
        }
        index = queue.indexOf(videoId);
        seek(at, "PLAYING");
    }

    private void seek(long at, String newState) {
        position = at;
        since = System.currentTimeMillis();
        state = newState;
    }

    private JSONObject stateJson() throws JSONException {
        return new JSONObject().put("connected", connected).put("state", state)
                .put("videoId", getVideoId() == null ? "" : getVideoId()).put("position", getPosition())
                .put("queue", new JSONArray(queue)).put("index", index).put("volume", volume);
    }
}
