/*
 * STAND-IN, not project code: a small working stand-in for the app's backend (the loveManager
 * server that the app reaches at http://203.0.113.10/loveManager/). It answers every endpoint the
 * app calls with the envelope the app parses ({"code":10000,"data":...}, or another code with a
 * "message" when it refuses), computed from in-memory state that starts from a data file
 * (stubs/server/sample-data.json by default). Built on the JDK's own HTTP server; Gson for JSON.
 *
 * Alone (from /work/main, prints its base URL):
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.13.2/gson-2.13.2.jar \
 *        stubs/server/stubserver/StubServer.java [port] [data.json]
 * In tests: StubServer s = StubServer.start(0, null); s.baseUrl(); ...; s.stop();
 * Tokens are not checked: a request's user is its user_id.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    public static final int OK = 10000, NOT_BOUND = 10001, WRONG_KEY = 10002, UNKNOWN_USER = 10003,
            BAD_REQUEST = 10004, NOT_FOUND = 10005;
    public static final String SAMPLE = "stubs/server/sample-data.json";

    public static class User { public int id; public String phone_id, pwd, name, token; public boolean loved; }
    /** state: the lover's state the today tab shows, 0 offline, 1 online, 2 nearby. */
    public static class Couple { public int id, user_a, user_b, state; public boolean active = true; }
    public static class Record { public int server_id, couple, to_time, beat_cnt, love_ratio, rank; public long date; }
    /** photo and audio: Base64 in the data file; photoBytes/audioBytes in memory (null = none); has_photo counts the photos. */
    public static class Seg {
        public int server_id, love_data, has_photo, has_listen, mix_position, audio_by; public long start, end;
        public String log = "", photo, audio; public transient byte[] photoBytes, audioBytes;
    }
    public static class Msg { public int user, message_type, love_data; public long time; public String title, message; public boolean delivered; }
    public static class Version { public int version_code = 1, app_id = 1; public String version_name = "1.0", version_desc = ""; }
    static class Data {
        List<User> users = new ArrayList<>(); List<Couple> couples = new ArrayList<>(); List<Record> records = new ArrayList<>();
        List<Seg> time_segs = new ArrayList<>(); List<Msg> messages = new ArrayList<>(); Version version = new Version(); String app = "";
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Data d;
    private byte[] appPackage;
    private final Map<String, Integer> hits = new HashMap<>();

    private StubServer(int port, File data) throws IOException {
        try (Reader r = Files.newBufferedReader((data != null ? data : new File(SAMPLE)).toPath(), StandardCharsets.UTF_8)) {
            d = gson.fromJson(r, Data.class);
        }
        for (Seg s : d.time_segs) {
            if (s.photo != null) { s.photoBytes = Base64.getDecoder().decode(s.photo); s.has_photo = 1; }
            if (s.audio != null) s.audioBytes = Base64.getDecoder().decode(s.audio);
        }
        appPackage = d.app.getBytes(StandardCharsets.UTF_8);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/loveManager/", this::handle);
        http.start();
    }

    public static StubServer start(int port, File dataOrNull) throws IOException {
        return new StubServer(port, dataOrNull);
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/loveManager/"; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? new File(args[1]) : null);
        System.out.println(s.baseUrl());
    }

    // ---- state accessors for tests ----
    public synchronized User user(String phoneId) {
        for (User u : d.users) if (phoneId.equals(u.phone_id)) return u;
        return null;
    }
    public synchronized Couple coupleOf(String phoneId) { User u = user(phoneId); return u == null ? null : couple(u.id); }
    public synchronized void setLoverState(String phoneId, int state) { coupleOf(phoneId).state = state; }
    public synchronized Seg segment(int id) {
        for (Seg s : d.time_segs) if (s.server_id == id) return s;
        return null;
    }
    public synchronized Record addRecord(String phoneId, int toTime, int beatCnt, int loveRatio, int rank, long date) {
        Record r = new Record();
        r.server_id = nextId(d.records.stream().mapToInt(x -> x.server_id).max().orElse(0));
        r.couple = coupleOf(phoneId).id; r.to_time = toTime; r.beat_cnt = beatCnt; r.love_ratio = loveRatio; r.rank = rank; r.date = date;
        d.records.add(r);
        return r;
    }
    public synchronized Seg addSegment(int recordId, long start, long end) {
        Seg s = new Seg();
        s.server_id = nextId(d.time_segs.stream().mapToInt(x -> x.server_id).max().orElse(0));
        s.love_data = recordId; s.start = start; s.end = end;
        d.time_segs.add(s);
        return s;
    }
    public synchronized Msg addMessage(String phoneId, int type, int loveData, String title, String message, long time) {
        Msg m = new Msg();
        m.user = user(phoneId).id; m.message_type = type; m.love_data = loveData; m.title = title; m.message = message; m.time = time;
        d.messages.add(m);
        return m;
    }
    public synchronized void setVersion(int code, String name, String desc) {
        d.version.version_code = code; d.version.version_name = name; d.version.version_desc = desc;
    }
    public synchronized void setAppPackage(byte[] bytes) { appPackage = bytes; }
    /** How many requests reached the endpoint file (e.g. "login.php"). */
    public synchronized int hits(String file) { return hits.getOrDefault(file, 0); }

    private static int nextId(int max) { return max + 1; }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String file = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).trim(), p, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            synchronized (this) {
                hits.merge(file, 1, Integer::sum);
                if (file.equals("get_file.php")) {
                    byte[] bytes = file(p);
                    send(ex, bytes == null ? 404 : 200, "application/octet-stream", bytes == null ? new byte[0] : bytes);
                    return;
                }
                JsonObject reply;
                try {
                    reply = new JsonObject();
                    reply.addProperty("code", OK);
                    reply.add("data", gson.toJsonTree(answer(file, p, files)));
                } catch (Refusal r) {
                    reply = new JsonObject();
                    reply.addProperty("code", r.code);
                    reply.addProperty("message", r.getMessage());
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static class Refusal extends RuntimeException {
        final int code;
        Refusal(int code, String message) { super(message); this.code = code; }
    }

    private Object answer(String file, Map<String, String> p, Map<String, byte[]> files) {
        if (file.equals("login.php")) return login(p.get("phone_id"));
        if (file.equals("upgrade.php")) {
            if (!"Android".equals(p.get("type"))) throw new Refusal(BAD_REQUEST, "unknown type");
            return d.version;
        }
        User u = null;
        for (User x : d.users) if (String.valueOf(x.id).equals(p.get("user_id"))) u = x;
        if (u == null) throw new Refusal(UNKNOWN_USER, "unknown user");
        Couple c = couple(u.id);
        Map<String, Object> out = new HashMap<>();
        switch (file) {
            case "verify_device.php": {
                // the account whose personal key is pwd moves to the account this phone already has
                // (user_id): its name, couple, messages and key go over, and its old id is no one's phone
                User owner = byKey(p.get("pwd"));
                if (owner == null) throw new Refusal(WRONG_KEY, "wrong key");
                if (owner == u) return out;
                for (Couple x : d.couples) {
                    if (x.user_a == owner.id) x.user_a = u.id;
                    if (x.user_b == owner.id) x.user_b = u.id;
                }
                for (Msg m : d.messages) if (m.user == owner.id) m.user = u.id;
                for (Seg s : d.time_segs) if (s.audio_by == owner.id) s.audio_by = u.id;
                u.name = owner.name; u.pwd = owner.pwd; u.loved = owner.loved;
                d.users.remove(owner);
                return out;
            }
            case "get_pwd.php":
                out.put("pwd", u.pwd);
                return out;
            case "bind.php": {
                User partner = byKey(p.get("pwd"));
                if (partner == null || partner == u) throw new Refusal(WRONG_KEY, "wrong key");
                if (c != null || couple(partner.id) != null) throw new Refusal(BAD_REQUEST, "already bound");
                Couple n = new Couple();
                n.id = nextId(d.couples.stream().mapToInt(x -> x.id).max().orElse(0));
                n.user_a = u.id; n.user_b = partner.id;
                d.couples.add(n);
                u.loved = partner.loved = true;
                return out;
            }
            case "unbind.php":
                need(c).active = false;
                return out;
            case "get_love_data.php": {
                JsonArray a = new JsonArray();
                for (Record r : records(c)) if (r.server_id > latest(p)) a.add(gson.toJsonTree(r));
                return a;
            }
            case "get_time_seg.php": {
                JsonArray a = new JsonArray();
                for (Seg s : segs(c)) if (s.server_id > latest(p)) a.add(segJson(s, true));
                return a;
            }
            case "get_time_seg_status.php": {
                JsonArray a = new JsonArray();
                for (Seg s : segs(c)) a.add(segJson(s, false));
                return a;
            }
            case "get_all_data.php":
                return allData(u, need(c));
            case "log_time_seg.php": {
                Seg s = segment(Integer.parseInt(p.get("time_seg_id")));
                if (s == null || !records(c).stream().anyMatch(r -> r.server_id == s.love_data)) throw new Refusal(NOT_FOUND, "no such time segment");
                if ("logTimeSegAudio".equals(p.get("action"))) {
                    if (files.get("file") == null) throw new Refusal(BAD_REQUEST, "no audio");
                    s.audioBytes = files.get("file");
                    s.audio_by = u.id;
                    s.has_listen = 0;
                    s.mix_position = Integer.parseInt(p.getOrDefault("mix_position", "0"));
                    out.put("has_audio", 1);
                    out.put("has_listen", s.has_listen);
                    return out;
                }
                s.log = p.getOrDefault("log", "");
                if (files.get("file") != null) { s.photoBytes = files.get("file"); s.has_photo++; }
                out.put("has_photo", s.has_photo);
                return out;
            }
            case "update.php":
                switch (String.valueOf(p.get("action"))) {
                    case "getState":
                        out.put("state", c == null ? 0 : c.state);
                        return out;
                    case "heartbeat": {
                        List<Record> rs = records(need(c));
                        if (rs.isEmpty()) throw new Refusal(NOT_FOUND, "no record");
                        rs.get(rs.size() - 1).beat_cnt++;
                        return out;
                    }
                    case "getMessages": {
                        JsonArray a = new JsonArray();
                        for (Msg m : d.messages) {
                            if (m.user != u.id || m.delivered) continue;
                            m.delivered = true;
                            JsonObject o = new JsonObject();
                            o.addProperty("message_type", m.message_type);
                            o.addProperty("love_data", m.love_data);
                            o.addProperty("title", m.title);
                            o.addProperty("time", m.time);
                            o.addProperty("message", m.message);
                            a.add(o);
                        }
                        return a;
                    }
                }
                throw new Refusal(BAD_REQUEST, "unknown action");
            case "sync.php": {
                List<Record> rs = records(need(c));
                if (rs.isEmpty()) throw new Refusal(NOT_FOUND, "no record");
                Record r = rs.get(rs.size() - 1);
                JsonArray a = new JsonArray();
                for (Seg s : d.time_segs) if (s.love_data == r.server_id) a.add(segJson(s, true));
                JsonObject o = new JsonObject();
                o.add("record", gson.toJsonTree(r));
                o.add("time_segs", a);
                return o;
            }
        }
        throw new Refusal(NOT_FOUND, "unknown endpoint " + file);
    }

    private LoveDataReply login(String phoneId) {
        if (phoneId == null || phoneId.isEmpty()) throw new Refusal(BAD_REQUEST, "no phone_id");
        User u = user(phoneId);
        if (u == null) {
            u = new User();
            u.id = nextId(d.users.stream().mapToInt(x -> x.id).max().orElse(0));
            u.phone_id = phoneId;
            u.name = "user" + u.id;
            u.token = UUID.randomUUID().toString();
            do u.pwd = String.valueOf(100000 + (int) (Math.random() * 900000)); while (byKey(u.pwd) != null);
            d.users.add(u);
        }
        Couple c = couple(u.id);
        LoveDataReply r = new LoveDataReply();
        r.server_id = u.id; r.in_love = c != null ? 1 : 0; r.loved = u.loved ? 1 : 0; r.token = u.token;
        r.partner_name = c == null ? "" : partner(c, u.id).name;
        return r;
    }
    static class LoveDataReply { int server_id, in_love, loved; String token, partner_name; }

    private JsonObject allData(User u, Couple c) {
        List<Record> rs = records(c);
        int toTime = 0, beats = 0, ratio = 0;
        for (Record r : rs) { toTime += r.to_time; beats += r.beat_cnt; ratio += r.love_ratio; }
        int rank = 1;
        for (Couple o : d.couples) {
            if (o.active && o != c && records(o).stream().mapToInt(r -> r.to_time).sum() > toTime) rank++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("server_id", c.id);
        o.addProperty("to_time", toTime);
        o.addProperty("beat_cnt", beats);
        o.addProperty("love_ratio", rs.isEmpty() ? 0 : ratio / rs.size());
        o.addProperty("rank", rank);
        o.addProperty("day_cnt", rs.size());
        o.addProperty("partner_name", partner(c, u.id).name);
        return o;
    }

    private JsonObject segJson(Seg s, boolean full) {
        JsonObject o = new JsonObject();
        o.addProperty("server_id", s.server_id);
        if (full) {
            o.addProperty("love_data", s.love_data);
            o.addProperty("start", s.start);
            o.addProperty("end", s.end);
        }
        o.addProperty("log", s.log);
        o.addProperty("has_photo", s.has_photo);
        o.addProperty("has_audio", s.audioBytes != null ? 1 : 0);
        o.addProperty("has_listen", s.has_listen);
        return o;
    }

    private byte[] file(Map<String, String> p) {
        if ("getApp".equals(p.get("action"))) return String.valueOf(d.version.app_id).equals(p.get("app_id")) ? appPackage : null;
        Seg s = p.get("time_seg_id") == null ? null : segment(Integer.parseInt(p.get("time_seg_id")));
        if (s == null) return null;
        if ("getPhoto".equals(p.get("action"))) return s.photoBytes;
        if (!"getAudio".equals(p.get("action"))) return null;
        // the partner fetching the audio counts as listening to it
        if (s.audioBytes != null && p.get("user_id") != null && !p.get("user_id").equals(String.valueOf(s.audio_by))) s.has_listen = 1;
        return s.audioBytes;
    }

    private Couple couple(int userId) {
        for (Couple c : d.couples) if (c.active && (c.user_a == userId || c.user_b == userId)) return c;
        return null;
    }
    private static Couple need(Couple c) {
        if (c == null) throw new Refusal(NOT_BOUND, "not bound");
        return c;
    }
    private User partner(Couple c, int userId) {
        int id = c.user_a == userId ? c.user_b : c.user_a;
        for (User x : d.users) if (x.id == id) return x;
        return null;
    }
    private User byKey(String pwd) {
        for (User x : d.users) if (x.pwd.equals(pwd)) return x;
        return null;
    }
    private List<Record> records(Couple c) {
        List<Record> out = new ArrayList<>();
        if (c != null) for (Record r : d.records) if (r.couple == c.id) out.add(r);
        out.sort((a, b) -> a.server_id - b.server_id);
        return out;
    }
    private List<Seg> segs(Couple c) {
        List<Seg> out = new ArrayList<>();
        for (Record r : records(c)) for (Seg s : d.time_segs) if (s.love_data == r.server_id) out.add(s);
        out.sort((a, b) -> a.server_id - b.server_id);
        return out;
    }
    private static int latest(Map<String, String> p) { return Integer.parseInt(p.getOrDefault("latest", "0")); }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Parts as MultipartUploadTask writes them: text fields into p, file parts (with a filename) into files. */
    private static void parseMultipart(byte[] b, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        int at = indexOf(b, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(b, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // the CRLF before the next delimiter
            String name = attr(head, "name");
            if (attr(head, "filename") != null) {
                byte[] f = new byte[end - headEnd - 4];
                System.arraycopy(b, headEnd + 4, f, 0, f.length);
                files.put(name, f);
            } else {
                String v = new String(b, headEnd + 4, Math.max(0, end - headEnd - 4), StandardCharsets.UTF_8);
                p.put(name, v);
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        i += key.length() + 4;
        return head.substring(i, head.indexOf('"', i));
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = from; i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
