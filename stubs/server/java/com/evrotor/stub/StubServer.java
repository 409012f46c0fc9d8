package com.evrotor.stub;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's backend servers, which can't be had: one small HTTP server on 127.0.0.1
 * that answers every path the app calls on its three hosts from its own state (seeded from
 * stub-seed.json). This class holds start/stop, routing, request parsing, the answer envelopes and
 * the test hooks; the areas (Accounts, Wallet, Market, Contracts, Pool, Content) hold the handlers.
 */
public class StubServer {
    /** A handler returns the answer's payload (wrapped in the route's envelope) or a Raw body. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: its path (no leading slash), its form/query fields and its uploaded files. */
    static class Req {
        String path;
        final Map<String, String> params = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();

        /** The first of the given fields that was sent, or null. */
        String get(String... keys) {
            for (String k : keys) if (params.get(k) != null) return params.get(k);
            return null;
        }
    }

    /** A refusal: rendered as the route's envelope with this code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A non-JSON answer (page, image, file). */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static final int INT = 0, TEXT = 1, WALLET = 2;   // envelope styles
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson GSON = new Gson();

    private final Map<String, Object[]> routes = new HashMap<>();
    private HttpServer http;
    final LocalDateTime started = LocalDateTime.now().withNano(0);
    final Seed seed;
    final Market market;
    final Accounts accounts;
    final Wallet wallet;
    final Contracts contracts;
    final Pool pool;
    final Content content;
    int latestVersion = 1;
    boolean leaveOutEmpty;

    private StubServer() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        market = new Market(this);
        accounts = new Accounts(this);
        wallet = new Wallet(this);
        contracts = new Contracts(this);
        pool = new Pool(this);
        content = new Content(this);
        on(INT, r -> {
            if (latestVersion < 1) throw fail("暂无版本");
            return m("url", url() + "apk/evrotor-" + latestVersion + ".apk", "versionCode", latestVersion);
        }, "cgi-bin/version.cgi");
        on(INT, r -> new Raw("application/vnd.android.package-archive", apk(r.path)), "apk/*");
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in at " + s.url());
    }

    // ---- test hooks ----

    /** The last SMS code sent to this phone for this action ("1" register, "2" transfer). */
    public synchronized String smsCode(String phone, String action) {
        return accounts.codes.get(phone + "/" + action);
    }

    /** Announces a newer version; its APK file is served at the URL version.cgi gives. 0: none published, version.cgi fails. */
    public synchronized void setLatestVersion(int versionCode) {
        latestVersion = versionCode;
    }

    /** Moves an order to "ok" (its profit starts today) or "error". */
    public synchronized void approveOrder(String orderNum, boolean ok) {
        contracts.approve(orderNum, ok);
    }

    /** Withdraws the notices (true) or brings them back (false); see Content.withdrawn. */
    public synchronized void withdrawNotices(boolean withdrawn) {
        content.withdrawn = withdrawn;
    }

    /** The account's balance of a coin, as plain text. */
    public synchronized String balance(String phone, String coin) {
        return num(accounts.byPhone.get(phone).bal(market.coin(coin)));
    }

    /** Publishes a notice as the oldest one; a null date leaves the field out of the answers. */
    public synchronized void addNotice(String id, String title, String date, String content) {
        Content.Item i = new Content.Item();
        i.id = id;
        i.title = title;
        i.date = date;
        i.content = content;
        seed.notices.add(i);
    }

    /** Withdraws a notice. */
    public synchronized void removeNotice(String id) {
        seed.notices.removeIf(i -> i.id.equals(id));
    }

    /** Answers an empty list by leaving the result out of the envelope (true) or as [] (false). */
    public synchronized void leaveOutEmptyResults(boolean leaveOut) {
        leaveOutEmpty = leaveOut;
    }

    // ---- routing ----

    void on(int style, Handler h, String... paths) {
        for (String p : paths) routes.put(p, new Object[]{style, h});
    }

    private void serve(HttpExchange x) throws IOException {
        Object out;
        int style = INT;
        synchronized (this) {
            Req r = new Req();
            r.path = x.getRequestURI().getPath().substring(1);
            Object[] rt = routes.containsKey(r.path) ? routes.get(r.path) : routes.get(r.path.replaceAll("/.*", "/*"));
            try {
                parse(x, r);
                System.out.println("[stub] " + x.getRequestMethod() + " /" + r.path + " " + r.params.keySet());
                if (rt == null) throw new Fail(404, "no such path: " + r.path);
                style = (Integer) rt[0];
                accounts.guest(r);   // any request carrying a token it does not know answers 1001
                out = ((Handler) rt[1]).handle(r);
                if (leaveOutEmpty && out instanceof List && ((List<?>) out).isEmpty()) out = null;
                if (!(out instanceof Raw)) out = envelope(style, 0, "", out);
            } catch (Fail f) {
                out = envelope(style, f.code, f.getMessage(), null);
            } catch (Exception e) {
                e.printStackTrace();
                out = envelope(style, 500, String.valueOf(e), null);
            }
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw("application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        x.getResponseHeaders().set("Content-Type", raw.type);
        x.sendResponseHeaders(200, raw.body.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(raw.body);
        }
    }

    private static Map<String, Object> envelope(int style, int code, String msg, Object result) {
        if (style == WALLET) return m("code", code == 0 ? "1" : "" + code, "msg", msg, "data", result);
        return m("errno", style == TEXT ? "" + code : code, "err_msg", msg, "result", result);
    }

    private static void parse(HttpExchange x, Req r) throws IOException {
        form(x.getRequestURI().getRawQuery(), r);
        byte[] body = x.getRequestBody().readAllBytes();
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) multipart(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1), r);
        else form(new String(body, StandardCharsets.UTF_8), r);
    }

    private static void form(String s, Req r) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            r.params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] b, byte[] delim, Req r) {
        for (int i = find(b, delim, 0), next; i >= 0 && i + delim.length + 2 <= b.length && b[i + delim.length] != '-'; i = next) {
            int start = i + delim.length + 2;
            next = find(b, delim, start);
            int head = find(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0) return;
            String h = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] v = Arrays.copyOfRange(b, head + 4, next - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h);
            if (h.contains("filename=")) r.files.add(v);
            else if (name.find()) r.params.put(name.group(1), new String(v, StandardCharsets.UTF_8));
        }
    }

    private static int find(byte[] b, byte[] d, int from) {
        outer:
        for (int i = from; i <= b.length - d.length; i++) {
            for (int j = 0; j < d.length; j++) if (b[i + j] != d[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The APK file of a version: a zip archive naming its version. */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            z.write(("package=com.evrotor " + path.replaceAll("\\D", "")).getBytes(StandardCharsets.UTF_8));
        }
        return bo.toByteArray();
    }

    // ---- shared helpers ----

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** A number as plain text without trailing zeros. */
    static String num(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    static String num(double d) {
        return num(BigDecimal.valueOf(d));
    }

    /** A money value rounded to hundredths. */
    static String cny(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The text as a number, or null when it is none. */
    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token a request carries, as the form field or inside the headers JSON text. */
    static String token(Req r) {
        String t = r.get("token");
        if ((t == null || t.isEmpty()) && r.get("headers") != null) {
            try {
                t = JsonParser.parseString(r.get("headers")).getAsJsonObject().get("token").getAsString();
            } catch (RuntimeException ignored) {
                t = null;
            }
        }
        return t == null ? "" : t;
    }

    /** The seed data file's shape. */
    static class Seed {
        double usdcny;
        List<Market.Coin> coins;
        List<Market.Exchange> exchanges;
        List<Map<String, String>> accounts, transfers;
        List<Content.Item> notices, help;
        List<Contracts.Contract> contracts;
        List<Map<String, String>> orders;
        Map<String, String[]> poolUrls;
        Map<String, String> rateUnits;
        List<Pool.Mine> pools;
    }
}
