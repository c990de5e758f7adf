// Stand-in replacement of the app's server, written for this project: HTTP, envelope and routing.
// The API answers POST /api/...; stored uploads and the files in stubs/backend/files are served by GET
// on the same port. The work of each endpoint is in State.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One part of a multipart body. */
    static class Part {
        String name;
        String filename;
        byte[] data;
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final State state;

    private BackendServer(HttpServer server, State state) {
        this.server = server;
        this.state = state;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1 (port 0 = any free port), state seeded from the seed file. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            BackendServer backend = new BackendServer(http, new State(System.getProperty("hang.seed", "stubs/backend/seed.json")));
            http.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to a phone (what its owner reads there), or null. */
    public String sentCode(String phone) {
        return state.code(phone);
    }

    /** Reloads the seed and drops everything stored since (tokens, punches, requests, repairs, uploads). */
    public void reset() {
        state.reset();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("hang.port", 8081);
        BackendServer backend = start(port);
        System.out.println(backend.baseUrl());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/api/")) {
                api(ex, path.substring(1));
            } else {
                file(ex, path.substring(1));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            JsonObject reply = new JsonObject();
            reply.addProperty("Code", 1);
            reply.addProperty("Message", "服务器异常");
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        Map<String, String> params = new HashMap<>();
        List<Part> parts = new ArrayList<>();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            parts = multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            if (!text.trim().isEmpty()) {
                JsonObject json = new JsonParser().parse(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } else {
            form(text, params);
        }
        if (ex.getRequestURI().getRawQuery() != null) {
            form(ex.getRequestURI().getRawQuery(), params);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null ? baseUrl() : "http://" + host + "/";

        JsonObject reply = new JsonObject();
        try {
            JsonElement data = state.handle(path, params, parts, ex.getRequestHeaders().getFirst("token"), base);
            reply.addProperty("Code", 0);
            reply.addProperty("Message", "成功");
            reply.add("numberData", data);
        } catch (State.Fail f) {
            reply.addProperty("Code", 1);
            reply.addProperty("Message", f.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Stored uploads under upload/, other files (the APK) beside the seed file; anything after ";" is dropped. */
    private void file(HttpExchange ex, String path) throws IOException {
        path = URLDecoder.decode(path, "UTF-8");
        if (path.contains(";")) {
            path = path.substring(0, path.indexOf(';'));
        }
        Path file = state.file(path);
        if (file == null || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        if (path.endsWith(".apk")) {
            type = "application/vnd.android.package-archive";
        }
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body on its boundary; each part keeps its name, file name and bytes. */
    static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, mark, 0);
        while (pos >= 0) {
            int start = pos + mark.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, mark, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                part.name = attribute(headers, "name");
                part.filename = attribute(headers, "filename");
                int end = next - 2; // CRLF before the next boundary
                part.data = new byte[Math.max(0, end - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, part.data, 0, part.data.length);
                parts.add(part);
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        for (String piece : headers.split("[;\r\n]")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
