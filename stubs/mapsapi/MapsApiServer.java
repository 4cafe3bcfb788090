/*
 * Stand-in for Google's Places and Directions web services, used by the start and the tests.
 * A small local HTTP server (JDK com.sun.net.httpserver, 127.0.0.1 only) that computes every
 * answer from the request and the invented places in /mapsapi/places.json: nearby search by
 * distance and type, details by reference, autocomplete by text, generated photos and icons,
 * and driving directions (see Directions). Written from the services' public request/response
 * formats; it is not Google's code and serves no real data.
 */
package mapsapi;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.List;
import java.util.concurrent.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class MapsApiServer {

    /** One place of the data file. */
    record Place(String id, String reference, String name, String address, String vicinity,
                 String phone, String website, double lat, double lng, List<String> types,
                 String photoRef) {
        String description() { return name + ", " + address; }
        /** The address without its leading house number, e.g. "Fowler Ave, Tampa, FL 33617, USA". */
        String streetAddress() { return address.replaceFirst("^\\d+\\s+", ""); }
        /** The street alone, e.g. "Fowler Ave". */
        String street() { return streetAddress().split(",")[0].trim(); }
    }

    static final List<Place> PLACES = load();
    static final int PHOTO_MAX = 400;
    private static final Gson GSON = new Gson();

    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private final HttpServer server;
    private final ExecutorService pool;

    private MapsApiServer(HttpServer server, ExecutorService pool) {
        this.server = server;
        this.pool = pool;
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free port) and returns it running. */
    public static MapsApiServer start(int port) {
        try {
            InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "maps-api-stub");
                t.setDaemon(true);
                return t;
            });
            MapsApiServer s = new MapsApiServer(http, pool);
            http.createContext("/", s::handle);
            http.setExecutor(pool);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getBaseUrl() {
        // Plain http on loopback; the real services are reached over https.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        MapsApiServer s = start(args.length > 0 ? Integer.parseInt(args[0].trim()) : 8089);
        System.out.println(s.getBaseUrl());
        new CountDownLatch(1).await();
    }

    // ---- dispatch --------------------------------------------------------------------------

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isBlank()) host = getBaseUrl().substring("http://".length());
            switch (path) {
                case "/maps/api/place/nearbysearch/json" -> json(ex, nearby(q, host));
                case "/maps/api/place/details/json" -> json(ex, details(q, host));
                case "/maps/api/place/autocomplete/json" -> json(ex, autocomplete(q));
                case "/maps/api/place/photo" -> photo(ex, q);
                case "/maps/api/directions/xml" ->
                        send(ex, 200, "application/xml; charset=UTF-8", Directions.xml(q).getBytes(UTF_8));
                default -> {
                    String prefix = "/maps/api/place/icon/";
                    String type = path.startsWith(prefix) && path.endsWith(".png")
                            ? path.substring(prefix.length(), path.length() - 4) : "";
                    if (type.matches("[a-z_]+")) send(ex, 200, "image/png", icon(type));
                    else send(ex, 404, "text/plain; charset=UTF-8", ("Not found: " + path).getBytes(UTF_8));
                }
            }
        } catch (Exception e) {
            try { send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF_8)); }
            catch (IOException ignored) { /* the client is gone */ }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(o).getBytes(UTF_8));
    }

    /** Query parameters, URL-decoded ('+' is a space); empty pieces ("&&") skipped, first value wins. */
    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            m.putIfAbsent(decode(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : decode(part.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s.replace('+', ' ');
        }
    }

    /** The trimmed parameter, or null when it is missing or blank. */
    static String param(Map<String, String> q, String name) {
        String v = q.get(name);
        return v == null || v.isBlank() ? null : v.trim();
    }

    static boolean hasKey(Map<String, String> q) {
        // Any non-blank key passes; the real services also reject keys that are not valid.
        return param(q, "key") != null;
    }

    // ---- places endpoints ------------------------------------------------------------------

    /** A JSON object from key, value pairs in order; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject status(String status, String list, String message) {
        return obj("html_attributions", List.of(), list == null ? "" : list, list == null ? null : List.of(),
                "status", status, "error_message", message);
    }

    private static JsonObject denied(String list) {
        return status("REQUEST_DENIED", list, "This service requires an API key.");
    }

    private static JsonObject nearby(Map<String, String> q, String host) {
        if (!hasKey(q)) return denied("results");
        double[] at = latLng(param(q, "location"));
        Double radius = number(param(q, "radius"));
        // A radius is required even with rankby=distance, where the real service forbids a radius.
        if (at == null || radius == null || radius < 0)
            return status("INVALID_REQUEST", "results", "location (lat,lng) and radius (metres) are required.");
        String typeParam = param(q, "types") != null ? param(q, "types") : param(q, "type");
        Set<String> wanted = new LinkedHashSet<>();
        if (typeParam != null)
            for (String t : typeParam.split("\\|")) if (!t.isBlank()) wanted.add(t.trim());
        List<Place> hits = PLACES.stream()
                .filter(p -> distance(at[0], at[1], p.lat(), p.lng()) <= radius)
                .filter(p -> wanted.isEmpty() || p.types().stream().anyMatch(wanted::contains))
                .sorted(Comparator.comparingDouble(p -> distance(at[0], at[1], p.lat(), p.lng())))
                .toList();
        JsonObject o = status(hits.isEmpty() ? "ZERO_RESULTS" : "OK", "results", null);
        JsonArray results = o.getAsJsonArray("results");
        // Every hit is listed at once; the real service gives at most 20 per page with a
        // next_page_token.
        for (Place p : hits) results.add(placeJson(p, host, false));
        return o;
    }

    private static JsonObject details(Map<String, String> q, String host) {
        if (!hasKey(q)) return denied(null);
        // Only reference is read; the real service also finds places by place_id.
        String ref = param(q, "reference");
        if (ref == null) return status("INVALID_REQUEST", null, "reference is required.");
        for (Place p : PLACES) {
            if (p.reference().equals(ref)) {
                JsonObject o = status("OK", null, null);
                o.add("result", placeJson(p, host, true));
                return o;
            }
        }
        return status("NOT_FOUND", null, null);
    }

    private static JsonObject autocomplete(Map<String, String> q) {
        if (!hasKey(q)) return denied("predictions");
        String input = param(q, "input");
        if (input == null) return status("INVALID_REQUEST", "predictions", "input is required.");
        String s = input.toLowerCase(Locale.ROOT);
        JsonObject o = status("OK", "predictions", null);
        JsonArray predictions = o.getAsJsonArray("predictions");
        for (Place p : PLACES) {
            String name = p.name().toLowerCase(Locale.ROOT), address = p.address().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : s.split("[\\s,]+")) if (!w.isEmpty() && !(name + " " + address).contains(w)) all = false;
            // Every match comes back in data-file order; the real service returns at most five
            // ranked predictions, each also with matched_substrings and terms.
            if (name.contains(s) || address.contains(s) || all) {
                predictions.add(obj("description", p.description(), "id", p.id(), "reference", p.reference(),
                        "types", p.types()));
            }
        }
        if (predictions.isEmpty()) o.addProperty("status", "ZERO_RESULTS");
        return o;
    }

    private static JsonObject placeJson(Place p, String host, boolean full) {
        // No place_id is given, which real results carry; the icon URL points back at this server,
        // not the real service's image host.
        return obj("id", p.id(), "reference", p.reference(), "name", p.name(),
                "formatted_address", full ? p.address() : null,
                "formatted_phone_number", full ? p.phone() : null,
                "website", full ? p.website() : null,
                "vicinity", p.vicinity(),
                "icon", "http://" + host + "/maps/api/place/icon/" + p.types().get(0) + ".png",
                "types", p.types(),
                "geometry", obj("location", obj("lat", p.lat(), "lng", p.lng())),
                "photos", List.of(obj("height", Math.round(PHOTO_MAX * 2f / 3f), "width", PHOTO_MAX,
                        "photo_reference", p.photoRef(), "html_attributions", List.of())));
    }

    // ---- images ----------------------------------------------------------------------------

    private static void photo(HttpExchange ex, Map<String, String> q) throws IOException {
        if (!hasKey(q)) {
            send(ex, 403, "application/json; charset=UTF-8", GSON.toJson(denied(null)).getBytes(UTF_8));
            return;
        }
        String ref = param(q, "photoreference");
        if (ref == null) {
            send(ex, 400, "text/plain; charset=UTF-8", "INVALID_REQUEST: photoreference is required".getBytes(UTF_8));
            return;
        }
        if (PLACES.stream().noneMatch(p -> p.photoRef().equals(ref))) {
            send(ex, 404, "text/plain; charset=UTF-8", "NOT_FOUND: unknown photoreference".getBytes(UTF_8));
            return;
        }
        // Without maxwidth the width is 400 and maxheight is ignored; the real endpoint requires
        // one of them and caps at 1600, not 400, so maxwidth=1000 gives 400 by 267 here.
        Double max = number(param(q, "maxwidth"));
        int width = max == null ? PHOTO_MAX : (int) Math.max(1, Math.min(PHOTO_MAX, Math.round(max)));
        int height = Math.max(1, Math.round(width * 2f / 3f));
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        // Each reference always gets the same flat colour from its hash, where the real service
        // serves the stored photo.
        g.setColor(colour(ref));
        g.fillRect(0, 0, width, height);
        g.dispose();
        // Sent with 200 directly; the real endpoint answers with a redirect to the image.
        send(ex, 200, "image/png", png(img));
    }

    private static byte[] icon(String type) throws IOException {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(colour(type));
        g.fillOval(2, 2, 28, 28);
        g.dispose();
        return png(img);
    }

    private static Color colour(String s) {
        int h = s.hashCode();
        return Color.getHSBColor(((h >>> 8) & 0xFFFF) / 65536f, 0.5f + (h & 0xF) / 40f, 0.8f);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- geometry and data -----------------------------------------------------------------

    /** "lat,lng" as two numbers within range, or null. */
    static double[] latLng(String s) {
        if (s == null) return null;
        String[] parts = s.split(",");
        if (parts.length != 2) return null;
        Double lat = number(parts[0]), lng = number(parts[1]);
        if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) return null;
        return new double[] {lat, lng};
    }

    static Double number(String s) {
        if (s == null || !s.trim().matches("[-+]?\\d+(\\.\\d*)?|[-+]?\\.\\d+")) return null;
        return Double.parseDouble(s.trim());
    }

    /** Great-circle (haversine) distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static List<Place> load() {
        try (InputStream in = MapsApiServer.class.getResourceAsStream("/mapsapi/places.json")) {
            if (in == null) throw new IllegalStateException("/mapsapi/places.json is not on the class path");
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
            List<Place> out = new ArrayList<>();
            for (JsonElement e : root.getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                List<String> types = new ArrayList<>();
                p.getAsJsonArray("types").forEach(t -> types.add(t.getAsString()));
                out.add(new Place(p.get("id").getAsString(), p.get("reference").getAsString(),
                        p.get("name").getAsString(), p.get("formatted_address").getAsString(),
                        p.get("vicinity").getAsString(), p.get("formatted_phone_number").getAsString(),
                        p.get("website").getAsString(), p.get("lat").getAsDouble(), p.get("lng").getAsDouble(),
                        List.copyOf(types), p.get("photo_reference").getAsString()));
            }
            return List.copyOf(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
