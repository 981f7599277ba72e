/*
 * Stand-in for the quiz app's game server, which is not rebuilt here. A plain JDK HTTP server on this
 * machine (http://localhost:8089/api/<endpoint>, the app's base_url setting) that takes the app's
 * form-encoded POSTs and answers JSON with the fields the app reads, from a small in-memory store that
 * the requests change. Each area of endpoints lives in its own class (AccountEndpoints, ...). A path that
 * ends in .png (the banner, voucher, coupon and offer pictures) is answered with a small plain PNG.
 * Run alone: java -cp ... standin.StandInServer  (prints the OTPs it makes).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class StandInServer implements AutoCloseable {

    /** Answers one endpoint: a Map/List (sent as JSON) or a String (sent as HTML). */
    public interface Endpoint {
        Object handle(Map<String, String> params) throws Exception;
    }

    /** Answers one endpoint for a known user (user_id, or userid): its id, account and the params. */
    public interface UserEndpoint {
        Object handle(String uid, Store.Account account, Map<String, String> params) throws Exception;
    }

    public static final int PORT = Integer.getInteger("standin.port", 8089);
    /** The param under which an endpoint finds the caller's address (not logged in requests). */
    public static final String CALLER = "standin.caller";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store = new Store();
    /** Every request as "endpoint params", in arrival order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer http;

    public StandInServer() throws IOException {
        AccountEndpoints.register(this);
        HomeEndpoints.register(this);
        GameEndpoints.register(this);
        MoneyEndpoints.register(this);
        RewardEndpoints.register(this);
        TrackingEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** An endpoint that answers status "400" "Unknown user" unless the request names a known user. */
    public void onUser(String name, UserEndpoint endpoint) {
        on(name, p -> {
            String uid = store.uid(p);
            return uid == null ? Store.fail("400", "Unknown user") : endpoint.handle(uid, store.account(uid), p);
        });
    }

    /** The last request made to an endpoint, or null. */
    public String lastRequest(String name) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).startsWith(name + " ")) return requests.get(i);
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.endsWith(".png")) {
            image(exchange, name);
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        requests.add(name + " " + params);
        params.put(CALLER, exchange.getRemoteAddress().getAddress().getHostAddress());
        Endpoint endpoint = endpoints.get(name);
        int code = 200;
        Object answer;
        try {
            synchronized (store) {
                store.settle();
                store.touch(store.uid(params));
                answer = endpoint == null ? Store.fail("404", "unknown endpoint " + name) : endpoint.handle(params);
            }
        } catch (Exception e) {
            code = 500;
            answer = Store.fail("500", String.valueOf(e));
        }
        boolean html = answer instanceof String;
        byte[] body = (html ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers an image path (banners, vouchers, coupons, the offer popup) with a small plain PNG of one colour, made from its name. */
    private static void image(HttpExchange exchange, String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    @Override
    public void close() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new StandInServer();
        System.out.println("stand-in server listening on http://localhost:" + PORT + "/api/");
    }
}
