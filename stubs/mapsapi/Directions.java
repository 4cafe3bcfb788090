/*
 * Part of the stand-in for Google's Places and Directions web services, used by the start and
 * the tests: computes a driving route for /maps/api/directions/xml from the request and the
 * places data. The route is L-shaped (origin -> corner at origin's lat and destination's lng ->
 * destination), like a street grid, driven at 40 km/h.
 */
package mapsapi;

import mapsapi.MapsApiServer.Place;

import java.util.*;
import java.util.function.Predicate;

final class Directions {

    private static final double SPEED = 40000.0 / 3600.0; // metres per second
    private static final String[] DIRS = {"north", "east", "south", "west"};

    /** One end of the route. */
    private record End(double lat, double lng, String address, String street) {}

    private Directions() {}

    /** The whole XML answer for the query. */
    static String xml(Map<String, String> q) {
        if (!MapsApiServer.hasKey(q)) return status("REQUEST_DENIED");
        String o = MapsApiServer.param(q, "origin"), d = MapsApiServer.param(q, "destination");
        if (o == null || d == null) return status("INVALID_REQUEST");
        End a = resolve(o), b = resolve(d);
        if (a == null || b == null) return status("NOT_FOUND");

        // Only key, origin and destination are read, so mode, waypoints and the rest are ignored
        // and the answer is always one driving route; the real service honours them.
        List<double[]> pts = new ArrayList<>();
        for (double[] p : new double[][] {{a.lat, a.lng}, {a.lat, b.lng}, {b.lat, b.lng}})
            if (pts.isEmpty() || !same(pts.get(pts.size() - 1), p)) pts.add(p);
        if (pts.size() == 1) pts.add(pts.get(0));

        StringBuilder steps = new StringBuilder();
        long totalDist = 0, totalTime = 0;
        String prevDir = null;
        for (int i = 0; i + 1 < pts.size(); i++) {
            double[] s = pts.get(i), e = pts.get(i + 1);
            long dist = Math.round(MapsApiServer.distance(s[0], s[1], e[0], e[1]));
            long time = Math.round(dist / SPEED);
            totalDist += dist;
            totalTime += time;
            String dir = e[1] != s[1] ? (e[1] > s[1] ? "east" : "west") : (e[0] >= s[0] ? "north" : "south");
            String instr = prevDir == null
                    ? "Head <b>" + dir + "</b> on <b>" + a.street + "</b>"
                    : "Turn <b>" + turn(prevDir, dir) + "</b> toward <b>" + b.street + "</b>";
            prevDir = dir;
            steps.append("   <step>\n")
                    .append("    <travel_mode>DRIVING</travel_mode>\n")
                    .append("    <start_location>").append(loc(s)).append("</start_location>\n")
                    .append("    <end_location>").append(loc(e)).append("</end_location>\n")
                    .append("    <polyline><points>").append(esc(encode(List.of(s, e)))).append("</points></polyline>\n")
                    .append("    <duration>").append(value(time, durationText(time))).append("</duration>\n")
                    .append("    <html_instructions>").append(esc(instr)).append("</html_instructions>\n")
                    .append("    <distance>").append(value(dist, distanceText(dist))).append("</distance>\n")
                    .append("   </step>\n");
        }
        String summary = a.street.equals(b.street) ? a.street : a.street + " and " + b.street;
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse>\n <status>OK</status>\n <route>\n"
                + "  <summary>" + esc(summary) + "</summary>\n  <leg>\n" + steps
                + "   <duration>" + value(totalTime, durationText(totalTime)) + "</duration>\n"
                + "   <distance>" + value(totalDist, distanceText(totalDist)) + "</distance>\n"
                + "   <start_location>" + loc(pts.get(0)) + "</start_location>\n"
                + "   <end_location>" + loc(pts.get(pts.size() - 1)) + "</end_location>\n"
                + "   <start_address>" + esc(a.address) + "</start_address>\n"
                + "   <end_address>" + esc(b.address) + "</end_address>\n  </leg>\n"
                + "  <overview_polyline><points>" + esc(encode(pts)) + "</points></overview_polyline>\n"
                + " </route>\n</DirectionsResponse>\n";
    }

    private static String status(String s) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse>\n <status>" + s
                + "</status>\n</DirectionsResponse>\n";
    }

    /** "lat,lng" (the nearest place names its street) or a text that matches a place; null when none. */
    private static End resolve(String text) {
        double[] ll = MapsApiServer.latLng(text);
        if (ll != null) {
            // The start or end address becomes the nearest listed place's street, where the real
            // service reverse-geocodes the point itself.
            Place n = MapsApiServer.PLACES.stream().min(Comparator.comparingDouble(
                    p -> MapsApiServer.distance(ll[0], ll[1], p.lat(), p.lng()))).orElseThrow();
            return new End(ll[0], ll[1], n.streetAddress(), n.street());
        }
        // Free text only matches the places data; the real service geocodes any address it can
        // find.
        String s = text.trim().toLowerCase(Locale.ROOT);
        List<Predicate<Place>> rules = List.of(
                p -> lower(p.name()).equals(s) || lower(p.description()).equals(s),
                p -> s.contains(lower(p.name())),
                p -> lower(p.name()).contains(s) || lower(p.address()).contains(s));
        for (Predicate<Place> rule : rules)
            for (Place p : MapsApiServer.PLACES)
                if (rule.test(p)) return new End(p.lat(), p.lng(), p.address(), p.street());
        return null;
    }

    private static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    private static boolean same(double[] p, double[] q) {
        return p[0] == q[0] && p[1] == q[1];
    }

    private static String turn(String from, String to) {
        int f = List.of(DIRS).indexOf(from), t = List.of(DIRS).indexOf(to);
        return t == (f + 1) % 4 ? "right" : "left";
    }

    private static String loc(double[] p) {
        return String.format(Locale.ROOT, "<lat>%.7f</lat><lng>%.7f</lng>", p[0], p[1]);
    }

    private static String value(long v, String text) {
        return "<value>" + v + "</value><text>" + esc(text) + "</text>";
    }

    static String distanceText(long metres) {
        return metres < 1000 ? metres + " m" : String.format(Locale.ROOT, "%.1f km", metres / 1000.0);
    }

    static String durationText(long seconds) {
        long mins = Math.max(1, Math.round(seconds / 60.0));
        long h = mins / 60, m = mins % 60;
        String mt = m + (m == 1 ? " min" : " mins");
        if (h == 0) return mt;
        String ht = h + (h == 1 ? " hour" : " hours");
        return m == 0 ? ht : ht + " " + mt;
    }

    /** Google's encoded polyline algorithm format (1e5 precision). */
    static String encode(List<double[]> pts) {
        StringBuilder sb = new StringBuilder();
        long prevLat = 0, prevLng = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - prevLat, sb);
            encodeValue(lng - prevLng, sb);
            prevLat = lat;
            prevLng = lng;
        }
        return sb.toString();
    }

    private static void encodeValue(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
