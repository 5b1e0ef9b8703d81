// Stands in for the community portal server the app talks to at http://203.0.113.x:10001/web/... (calls, uploads, pages, pictures).
package portalserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Data lives in memory, seeded from /portalserver/seed.json (each table: a header row of field names, then rows).
 */
public class PortalServer {
    // call, table, id, title, content, time, filters (row field=request member), detail page, its parameter
    static final String[][] LISTS = {
            {"jyxx", "jyxx", "jymkid", "jymktitle", "content", "inserttime", "sqid=sqId sort=sort", "/web/jymkList", "jymkid"},
            {"sqfc", "sqfc", "sqfcid", "sqfctitle", "content", "inserttime", "sqid=sqId", "/web/sqfcList", "sqfcid"},
            {"djwz", "djwz", "djwzid", "djwztitle", "content", "inserttime", "sqid=sqId", "/web/djwzList", "djwzid"},
            {"sqhd", "sqhd", "sqhdid", "sqhdtitle", "content", "inserttime", "sqid=sqId", "/web/zzhdList", "sqhdid"},
            {"sqzc", "sqzc", "sqzcid", "sqzctitle", "content", "inserttime", "sqid=sqId", "/web/zcfgList", "sqzcid"},
            {"sqfw", "sqfw", "sqfwid", "sqfwtitle", "content", "inserttime", "sqid=sqId", "/web/sqfwList", "sqfwid"},
            {"sqhl", "sqhl", "sqhlid", "title", "content", "inserttime", "sqid=sqId", "/web/sqhlList", "sqhlid"},
            {"wygl", "wygl", "wyglid", "title", "content", "inserttime", "sqid=sqId", "/web/wyglList", "wyglid"},
            {"sjsbls", "sjsb", "sjbh", "sjmc", "sjms", "djsj", "userId=userId", "/web/html/sjsbApp.html", "sjsbid"}};
    // call, request member, table, answer member, id, time
    static final String[][] FORMS = {
            {"sjsb", "sjsb", "sjsb", "sjsbAdd", "sjbh", "djsj"},
            {"fwzlAdd", "fwzl", "fwzl", "fwzlAdd", "fwzlid", "inserttime"},
            {"bxssAdd", "bxss", "bxss", "bxssAdd", "bxssid", "updatetime"},
            {"sqhlAdd", "sqhl", "sqhl", "sqhlAdd", "sqhlid", "inserttime"}};
    static final String[] FRONT_USER = {"jmbh", "username", "image", "id", "sqid", "idnumber", "name", "telephone"};
    // Jmxx field, user row field
    static final String[][] JMXX = {{"jmbh", "jmbh"}, {"sfzh", "idnumber"}, {"mz", "mz"}, {"mz_name", "mz_name"}, {"lxdh", "telephone"}, {"xq", "xq"}};

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private JsonObject pages;
    private HttpServer server;

    public static PortalServer start(int port) {
        PortalServer s = new PortalServer();
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                PortalServer.class.getResourceAsStream("/portalserver/seed.json"), UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            JsonArray a = e.getValue().getAsJsonArray(), head = a.get(0).getAsJsonArray();
            for (int i = 1; i < a.size(); i++) {
                JsonObject row = new JsonObject();
                for (int j = 0; j < head.size(); j++) row.add(head.get(j).getAsString(), a.get(i).getAsJsonArray().get(j));
                s.table(e.getKey()).add(row);
            }
        }
        s.pages = seed.getAsJsonObject("pages");
        try {
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 18080).base());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), host = "http://" + ex.getRequestHeaders().getFirst("Host");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("/web/app")) {
                JsonObject out = call(JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject(), host);
                send(ex, out == null ? 400 : 200, "application/json", (out == null ? "{}" : out.toString()).getBytes(UTF_8));
            } else if (path.equals("/web/image/addPicture")) {
                send(ex, 200, "text/plain", upload(ex.getRequestHeaders().getFirst("Content-Type"), body, host).getBytes(UTF_8));
            } else if (path.startsWith("/web/upload/") && uploads.containsKey(path.substring(12))) {
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type == null ? "application/octet-stream" : type, uploads.get(path.substring(12)));
            } else if (path.startsWith("/web/img/") && PortalServer.class.getResource("/portalserver/img/" + path.substring(9)) != null) {
                try (InputStream in = PortalServer.class.getResourceAsStream("/portalserver/img/" + path.substring(9))) {
                    send(ex, 200, "image/png", in.readAllBytes());
                }
            } else {
                String page = page(path, query(ex.getRequestURI().getRawQuery()), host);
                send(ex, page == null ? 404 : 200, "text/html", (page == null ? "Not found" : page).getBytes(UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject call(JsonObject req, String host) {
        String name = str(req, "name");
        JsonObject out = new JsonObject(), user;
        switch (name) {
            case "cheakUser":
                JsonArray users = new JsonArray();
                for (JsonObject u : table("user")) {
                    if (str(u, "username").equals(str(req, "userNameValue")) && str(u, "password").equals(str(req, "passwordValue"))) {
                        JsonObject f = new JsonObject();
                        for (String k : FRONT_USER) f.add(k, u.get(k));
                        users.add(f);
                    }
                }
                out.add(name, users);
                return out;
            case "bindWeChat":
                user = find("user", "jmbh", str(req, "userId"));
                if (user != null) user.addProperty("weixin", str(req, "weixin"));
                out.addProperty(name, user != null);
                return out;
            case "getUserById":
                user = find("user", "jmbh", str(req, "UserId"));
                if (user == null) user = find("user", "username", str(req, "UserId"));
                JsonObject jmxx = new JsonObject();
                for (String[] m : JMXX) if (user != null) jmxx.add(m[0], user.get(m[1]));
                out.add(name, user == null ? null : jmxx);
                return out;
            case "updateUserByUserId":
                JsonObject given = obj(req.get("user"));
                user = find("user", "jmbh", str(given, "jmbh"));
                for (String[] m : JMXX) {
                    // Gson always sends the int mz, so it counts only together with mz_name
                    if (user != null && given.has(m[0]) && !given.get(m[0]).isJsonNull() && !m[0].equals("jmbh")
                            && (!m[0].equals("mz") || !str(given, "mz_name").isEmpty())) user.add(m[1], given.get(m[0]));
                }
                out.addProperty(name, user != null);
                return out;
            case "mz":
                JsonArray dict = new JsonArray();
                for (JsonObject d : table("mz")) dict.add(d.deepCopy());
                out.add(name, dict);
                return out;
            case "revisePassword":
                user = find("user", "username", str(req, "username"));
                String r = user == null ? "0" : str(user, "password").equals(str(req, "formerpassword")) ? "1" : "2";
                if (r.equals("1")) user.addProperty("password", str(req, "newpassword"));
                out.addProperty("password", r);
                return out;
            case "resetPassword":
                user = find("user", "username", str(req, "username"));
                if (user != null) user.addProperty("password", str(req, "newpassword"));
                out.addProperty(name, user != null);
                return out;
            case "getPayAddress":
                out.addProperty(name, host + "/web/html/payApp.html");
                return out;
            case "getdc":
                out.addProperty(name, host + "/web/html/dcApp.html");
                return out;
        }
        for (String[] l : LISTS) {
            if (!l[0].equals(name)) continue;
            List<JsonObject> rows = new ArrayList<>();
            next:
            for (JsonObject row : table(l[1])) {
                for (String f : l[6].split(" ")) if (!str(row, f.split("=")[0]).equals(str(req, f.split("=")[1]))) continue next;
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject row) -> str(row, l[5])).reversed());
            int page = req.has("page") ? req.get("page").getAsInt() : 1;
            JsonArray a = new JsonArray();
            for (JsonObject row : rows.subList(Math.min(rows.size(), page * 10 - 10), Math.min(rows.size(), page * 10))) {
                JsonObject c = row.deepCopy();
                c.addProperty("timeString", str(row, l[5]).replace('T', ' ').substring(0, 16));
                if (!str(row, "imagename").isEmpty()) c.addProperty("imagename", picture(row, host));
                a.add(c);
            }
            out.add(name, a);
            return out;
        }
        for (String[] f : FORMS) {
            if (!f[0].equals(name)) continue;
            JsonObject row = obj(req.get(f[1]));
            List<JsonObject> t = table(f[2]);
            long n = 1;
            for (JsonObject old : t) n = Math.max(n, old.get(f[4]).getAsLong() + 1);
            // a new id takes the kind (number or text) of the table's ids
            row.add(f[4], t.isEmpty() || t.get(0).getAsJsonPrimitive(f[4]).isNumber() ? new JsonPrimitive(n) : new JsonPrimitive("" + n));
            row.addProperty(f[5], OffsetDateTime.now(ZoneOffset.ofHours(8)).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            t.add(row);
            out.addProperty(f[3], "1");
            return out;
        }
        return null;
    }

    /** Stores each file part of a multipart/form-data body; answers their addresses joined by commas. */
    private String upload(String type, byte[] body, String host) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        List<String> addresses = new ArrayList<>();
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, Math.max(h, 0)));
            if (h < 0 || !m.find()) continue;
            String name = new String(m.group(1).getBytes(ISO_8859_1), UTF_8).replaceAll(".*[/\\\\]", "");
            byte[] data = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
            String key = (uploads.size() + 1) + "-" + name;
            String address = host + "/web/upload/" + URLEncoder.encode(key, UTF_8).replace("+", "%20");
            uploads.put(key, data);
            JsonObject row = new JsonObject();
            row.addProperty("name", name);
            row.addProperty("size", data.length);
            row.addProperty("address", address);
            table("upload").add(row);
            addresses.add(address);
        }
        return String.join(",", addresses);
    }

    /** A list item's detail page, or one of the seed's pages showing the query's values; null when unknown. */
    private String page(String path, Map<String, String> q, String host) {
        for (String[] l : LISTS) {
            if (!l[7].equals(path)) continue;
            JsonObject row = find(l[1], l[2], q.get(l[8]));
            return row == null ? null : html(str(row, l[3]), "<p>" + str(row, l[5]).replace('T', ' ').substring(0, 16) + "</p><div>"
                    + esc(str(row, l[4])) + "</div>" + (str(row, "imagename").isEmpty() ? "" : "<img src=\"" + picture(row, host) + "\">"));
        }
        if (!pages.has(path)) return null;
        JsonArray p = pages.getAsJsonArray(path);
        StringBuilder b = new StringBuilder("<div>" + esc(p.get(1).getAsString()) + "</div>");
        q.forEach((k, v) -> b.append("<p>").append(esc(k)).append(": ").append(esc(v)).append("</p>"));
        return html(p.get(0).getAsString(), b.toString());
    }

    /** A row's picture address: a seed picture's name, or the first of the uploaded addresses a form gave. */
    private static String picture(JsonObject row, String host) {
        String p = str(row, "imagename").split(",")[0];
        return p.startsWith("http") ? p : host + "/web/img/" + p;
    }

    private JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) if (str(row, field).equals(value)) return row;
        return null;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** An object given as itself or as JSON text. */
    private static JsonObject obj(JsonElement e) {
        return e.isJsonPrimitive() ? JsonParser.parseString(e.getAsString()).getAsJsonObject() : e.getAsJsonObject().deepCopy();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), UTF_8), URLDecoder.decode(p.substring(i + 1), UTF_8));
        }
        return q;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.startsWith("text") || type.endsWith("json") ? type + ";charset=utf-8" : type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
    }
}
