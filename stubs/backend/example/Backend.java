// Stand-in for the app's own backend: the PHP scripts over MySQL at backend.example and
// tvguide-backend.example, and the images at media-host.example, none of which are part of this
// repository. It answers the same calls by computing from the data file stubs/backend/data.json,
// and keeps the messages that are sent to it. The app reaches it through the JVM's
// http.proxyHost and http.proxyPort, which start() points here.
package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Backend {

    /** The messages posted to SendMessages, in arrival order. */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    private final JSONObject data;
    private final byte[] placeholder;
    private final HttpServer server;

    /** Starts the stand-in on a free loopback port and points the JVM's HTTP proxy at it. */
    public static Backend start() throws IOException, JSONException {
        Backend backend = new Backend();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(backend.server.getAddress().getPort()));
        return backend;
    }

    private Backend() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8));
        placeholder = Files.readAllBytes(Paths.get("stubs/backend/placeholder.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        try {
            JSONArray channels = data.getJSONArray("channels");
            JSONObject reply = new JSONObject();
            if (path.equals("/phpFiles/MySQLi(ReadAllChannels).php")) {
                JSONArray all = new JSONArray();
                for (int i = 0; i < channels.length(); i++) {
                    JSONObject c = channels.getJSONObject(i);
                    all.put(new JSONObject().put("name", c.get("name")).put("code", c.get("code")).put("logo", c.get("logo")));
                }
                reply.put("allChannels", all);
            } else if (path.equals("/phpFiles/MySQLi(ReceiveAllNews).php")) {
                reply.put("news", data.getJSONArray("news"));
            } else if (path.equals("/phpFiles/MySQLi(ReceiveAllShows).php")) {
                JSONArray shows = new JSONArray();
                JSONObject channel = channel(params.get("channel_name"));
                JSONArray ofType = channel == null ? null : channel.getJSONObject("shows").optJSONArray(params.get("type"));
                for (int i = 0; ofType != null && i < ofType.length(); i++) {
                    shows.put(show(ofType.getJSONObject(i), null));
                }
                reply.put("shows", shows);
            } else if (path.equals("/phpFiles/MySQLi(getAllEpisodes).php")) {
                JSONArray episodes = new JSONArray();
                for (Show s : allShows(channels)) {
                    if ((s.show.getString("name").replace(" ", "_") + "_episode").equals(params.get("Show_Name"))) {
                        episodes = s.show.getJSONArray("episodes");
                    }
                }
                reply.put("Episodes", episodes);
            } else if (path.equals("/phpFiles/MySQLi(ReceiveAllFavorite).php")) {
                JSONArray favorite = new JSONArray();
                JSONObject channel = channel(params.get("channel_name"));
                for (Show s : allShows(channels)) {
                    if (s.channel == channel && String.valueOf(s.show.getInt("id")).equals(params.get("id"))) {
                        favorite.put(show(s.show, s.type));
                    }
                }
                reply.put("favorite", favorite);
            } else if (path.equals("/phpFiles/MySQLi(SendMessages).php") && exchange.getRequestMethod().equals("POST")) {
                String message = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("message");
                messages.add(message);
                System.out.println("backend: message received: " + message);
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                return;
            } else if (image(path, channels)) {
                send(exchange, 200, "image/png", placeholder);
                return;
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The channel whose name, with spaces as _, is the given one; null if none is. */
    private JSONObject channel(String name) throws JSONException {
        JSONArray channels = data.getJSONArray("channels");
        for (int i = 0; i < channels.length(); i++) {
            if (channels.getJSONObject(i).getString("name").replace(" ", "_").equals(name)) {
                return channels.getJSONObject(i);
            }
        }
        return null;
    }

    /** A show of the data, with its channel and its category. */
    private record Show(JSONObject show, JSONObject channel, String type) {
    }

    private static List<Show> allShows(JSONArray channels) throws JSONException {
        List<Show> all = new ArrayList<>();
        for (int i = 0; i < channels.length(); i++) {
            JSONObject shows = channels.getJSONObject(i).getJSONObject("shows");
            for (Iterator<String> types = shows.keys(); types.hasNext(); ) {
                String type = types.next();
                JSONArray ofType = shows.getJSONArray(type);
                for (int j = 0; j < ofType.length(); j++) {
                    all.add(new Show(ofType.getJSONObject(j), channels.getJSONObject(i), type));
                }
            }
        }
        return all;
    }

    private static JSONObject show(JSONObject show, String type) throws JSONException {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"id", "img", "name", "actors", "time1", "time2", "time3"}) {
            row.put(key, show.get(key));
        }
        return type == null ? row : row.put("type", type);
    }

    /** True when the path names an image file that the data gives in that folder. */
    private boolean image(String path, JSONArray channels) throws JSONException {
        List<String> known = new ArrayList<>();
        for (int i = 0; i < channels.length(); i++) {
            known.add("/Image/Channels_Logos/" + channels.getJSONObject(i).getString("logo"));
        }
        for (Show s : allShows(channels)) {
            known.add("/Image/Moslslat_Images/" + s.show.getString("img"));
        }
        JSONArray news = data.getJSONArray("news");
        for (int i = 0; i < news.length(); i++) {
            known.add("/Image/news/" + news.getJSONObject(i).getString("img"));
        }
        return known.contains(path);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null) {
            return params;
        }
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
