/*
 * Stand-in for the app's API server (the real one cannot be had). A small HTTP server on
 * 127.0.0.1 serving every endpoint of CommonService under api/1.0/, plus /files/ (images and
 * media) and /h5/ (simple web pages). Used by the app's tests (ApiServer.start(0)) and by the
 * README's run command (main). Data comes from the seed file /apiserver/seed.json.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {
    static final String API = "/api/1.0/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Latest SMS code per mobile, as printed on the console (the stand-in for the phone). */
    private static final Map<String, String> CONSOLE_CODES = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api = new Api(new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/"));
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0 = any free port). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * For tests only: the SMS code last printed on the console for this mobile, i.e. what the
     * phone would have received. Production code never calls it.
     */
    public static String smsCodeFor(String mobile) {
        return CONSOLE_CODES.get(mobile);
    }

    static void printSmsCode(String mobile, String code) {
        CONSOLE_CODES.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        System.out.flush();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.parseInt(System.getProperty("apiserver.port", "8080"));
        ApiServer server = start(port);
        System.out.println("API server stand-in serving " + server.baseUrl());
    }

    /** One parsed request: query and form fields, multipart parts, cookies. */
    static final class Req {
        String method, path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        String headerToken;
        final List<String> setCookies = new ArrayList<>();

        String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int num(String name, int dflt) {
            String v = str(name);
            if (v.isEmpty()) return dflt;
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(Api.BAD_INPUT, "参数错误: " + name);
            }
        }

        /** The session token from the cookie, else from a token or Authorization header. */
        String token() {
            String t = cookies.get("token");
            return t != null && !t.isEmpty() ? t : headerToken;
        }
    }

    static final class Part {
        String name, filename, contentType;
        byte[] data;
    }

    /** A refused request: sent as {code, message} with a nonzero code. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") || path.startsWith("/h5/")) {
                String query = ex.getRequestURI().getRawQuery();
                Store.Blob blob = api.store.page(path, parseQuery(query, new HashMap<>()));
                if (blob == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, blob.type, blob.data);
                return;
            }
            if (!path.startsWith(API)) {
                send(ex, 404, "text/plain; charset=utf-8", ("API server stand-in: try " + API + "app/init").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = parse(ex, path.substring(API.length()));
            JsonObject out = new JsonObject();
            try {
                JsonElement data = api.call(req);
                out.addProperty("code", 0);
                out.addProperty("message", "ok");
                out.add("data", data);
            } catch (ApiError e) {
                out.addProperty("code", e.code);
                out.addProperty("message", e.getMessage());
            }
            for (String c : req.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
            int status = out.get("code").getAsInt() == Api.NO_ENDPOINT ? 404 : 200;
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Req parse(HttpExchange ex, String path) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = path;
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) for (String c : cookie.split(";")) {
            int eq = c.indexOf('=');
            if (eq > 0) req.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        req.headerToken = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim()
                : ex.getRequestHeaders().getFirst("token");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            int b = type.indexOf("boundary=");
            if (b < 0) throw new ApiError(Api.BAD_INPUT, "multipart boundary missing");
            String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            for (Part p : multipart(body, boundary)) {
                if (p.filename == null) req.params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                else req.parts.put(p.name, p);
            }
        }
        return req;
    }

    static Map<String, String> parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return into;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return into;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            if (out.size() > 10 << 20) throw new ApiError(Api.BAD_INPUT, "请求过大");
        }
        return out.toByteArray();
    }

    /** Splits a multipart/form-data body into its parts. */
    static List<Part> multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) break;
            Part p = new Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2; // CRLF before the next delimiter
            p.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            if (p.name != null) parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String attr(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
