// Stand-in for the app's API server, which can't be had here: a small HTTP server on 127.0.0.1
// that keeps JSON documents by path, for the tests and the start.
package io.aida.plato.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET answers the document kept at the path, or 404; a GET with ?page=N&per_page=M answers that
 * page (1-based) of the array kept there. PUT keeps the body at the path. POST does the work of the
 * app's two job calls: a transition (/features/F/jobs/J/transitions) keeps the posted "job" at
 * /features/F/jobs/J and answers with it, and a posted "signature" (a PNG in Base64) is kept and
 * served at /features/F/jobs/J/signature.png, which the job's "signature_url" names; a new job
 * (/features/F/jobs) gets an "id", is kept at /features/F/jobs/ID and is answered. Documents are
 * loaded at start from a JSON object file {path: document}.
 */
public class ApiStandIn {

    private static final Pattern TRANSITION = Pattern.compile("(/features/[^/]+/jobs/[^/]+)/transitions");
    private static final Pattern NEW_JOB = Pattern.compile("/features/[^/]+/jobs");

    private final Map<String, String> documents = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;

    private ApiStandIn(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts the server on a free port of 127.0.0.1, with the documents of dataFile (may be null).
     */
    public static ApiStandIn start(File dataFile) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final ApiStandIn api = new ApiStandIn(http);
        if (dataFile != null) {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String path = keys.next();
                api.put(path, data.get(path).toString());
            }
        }
        http.createContext("/", exchange -> {
            try {
                api.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        http.start();
        return api;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void put(String path, String json) {
        documents.put(path, json);
    }

    public String get(String path) {
        return documents.get(path);
    }

    /**
     * The POSTs received, in order, each as "POST path body".
     */
    public List<String> posts() {
        return new ArrayList<>(posts);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String body = read(exchange.getRequestBody());
        try {
            if (method.equals("GET") && images.containsKey(path)) {
                answer(exchange, images.get(path), "image/png");
            } else if (method.equals("GET")) {
                String document = documents.get(path);
                String query = exchange.getRequestURI().getQuery();
                if (document != null && query != null && query.contains("page=")) {
                    document = page(new JSONArray(document), parameter(query, "page"), parameter(query, "per_page"));
                }
                answer(exchange, document);
            } else if (method.equals("PUT")) {
                documents.put(path, body);
                answer(exchange, body);
            } else if (method.equals("POST")) {
                posts.add("POST " + path + " " + body);
                answer(exchange, post(path, new JSONObject(body)));
            } else {
                answer(exchange, null);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
        }
    }

    private String post(String path, JSONObject body) throws Exception {
        Matcher transition = TRANSITION.matcher(path);
        if (transition.matches()) {
            JSONObject job = body.getJSONObject("job");
            if (body.has("signature")) {
                String image = transition.group(1) + "/signature.png";
                images.put(image, Base64.getDecoder().decode(body.getString("signature")));
                job.put("signature_url", url() + image);
            }
            documents.put(transition.group(1), job.toString());
            return job.toString();
        }
        if (NEW_JOB.matcher(path).matches()) {
            String id = UUID.randomUUID().toString();
            String job = body.put("id", id).toString();
            documents.put(path + "/" + id, job);
            return job;
        }
        return null;
    }

    private static String page(JSONArray all, int page, int perPage) throws Exception {
        JSONArray slice = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.length(), page * perPage); i++) {
            slice.put(all.get(i));
        }
        return slice.toString();
    }

    private static int parameter(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return Integer.parseInt(pair.substring(name.length() + 1));
            }
        }
        throw new IllegalArgumentException("missing " + name);
    }

    private static void answer(HttpExchange exchange, String document) throws IOException {
        if (document == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        answer(exchange, document.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void answer(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
