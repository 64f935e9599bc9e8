/*
 * Stand-in for the app's tips server (PHP over MySQL, which can't be had here). It serves
 * databaseHistory.php, databaseOnGoing.php and databaseNotification.php on 127.0.0.1:19303 from a
 * tips file that it reads on every request.
 *
 * The file holds one tip a line: id|date|sport|match|tips|odds|units|spelbolag|result|comment,
 * with the date as yyyy-MM-dd HH:mm:ss and the result won, lost, push, or empty for an ongoing
 * tip. Blank lines and lines starting with # are skipped. An empty field is sent as JSON null, as
 * the server sends a NULL column.
 */
package tipsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TipsServer {
    public static final int PORT = 19303;

    private static final String[] FIELDS =
            {"id", "date", "sport", "match", "tips", "odds", "units", "spelbolag", "result", "comment"};
    private static final String[] HISTORY = {"match", "odds", "tips", "result", "date", "units"};
    private static final String[] ONGOING = {"match", "odds", "tips", "date", "units", "spelbolag", "sport", "comment"};

    private final HttpServer server;
    private final File file;

    private TipsServer(File file) throws IOException {
        this.file = file;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static TipsServer start(File file) throws IOException {
        return new TipsServer(file);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            String answer = answer(exchange.getRequestURI().getPath());
            if (answer == null) {
                status = 404;
                answer = "";
            }
            body = answer.getBytes(StandardCharsets.UTF_8);
        } catch (IOException | JSONException | RuntimeException e) {
            status = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String path) throws IOException, JSONException {
        List<JSONObject> tips = readTips();
        JSONArray products = new JSONArray();
        if (path.endsWith("/databaseHistory.php")) {
            for (JSONObject tip : tips) {
                if (!tip.isNull("result")) {
                    products.put(pick(tip, HISTORY));
                }
            }
        } else if (path.endsWith("/databaseOnGoing.php")) {
            for (JSONObject tip : tips) {
                if (tip.isNull("result")) {
                    products.put(pick(tip, ONGOING));
                }
            }
        } else if (path.endsWith("/databaseNotification.php")) {
            tips.sort(Comparator.comparingLong((JSONObject tip) -> tip.optLong("id")).reversed());
            for (JSONObject tip : tips) {
                products.put(pick(tip, new String[] {"id"}));
            }
        } else {
            return null;
        }
        JSONObject answer = new JSONObject();
        answer.put("success", products.length() > 0 ? 1 : 0);
        if (products.length() > 0) {
            answer.put("products", products);
        }
        return answer.toString();
    }

    private List<JSONObject> readTips() throws IOException, JSONException {
        List<JSONObject> tips = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] values = line.split("\\|", FIELDS.length);
            JSONObject tip = new JSONObject();
            for (int i = 0; i < FIELDS.length; i++) {
                String value = i < values.length ? values[i].trim() : "";
                tip.put(FIELDS[i], value.isEmpty() ? JSONObject.NULL : value);
            }
            tips.add(tip);
        }
        return tips;
    }

    private static JSONObject pick(JSONObject tip, String[] keys) throws JSONException {
        JSONObject product = new JSONObject();
        for (String key : keys) {
            product.put(key, tip.get(key));
        }
        return product;
    }
}
