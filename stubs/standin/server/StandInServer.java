/*
 * Stand-in for the maker's servers (the hosts of ApiConstants, HostType and MobileApiConstants):
 * a plain HTTP server on loopback. It answers each call from its own data files and keeps every
 * request it gets (feedback and reports among them), so that runs and tests can look at them.
 *
 * A request for PATH (the URL path without its leading "/") is answered from, in this order:
 *   data/PATH/VALUE.json  when a query or form parameter of the request has the value VALUE;
 *   data/PATH.json, or data/PATH itself when it is a file of another kind (a page, a download);
 *   else 404 with {"status":404}.
 * In a .json answer every ${name} becomes the request's parameter "name" ("" when absent),
 * ${server} the server's own base URL and ${now} the current time in seconds since 1970.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    /** One request as the server got it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Request(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(\\w+)}");
    private static StandInServer running;

    private final HttpServer server;
    private final File data;
    private final String baseUrl;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    public StandInServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Starts the server once for this class loader, on a free loopback port, with the data files
     * of -Dapp.server.data (default stubs/standin/server/data), and points the app at it (the
     * system property app.server.url).
     */
    public static synchronized StandInServer startForApp() throws IOException {
        if (running == null) {
            running = new StandInServer(new File(System.getProperty("app.server.data", "stubs/standin/server/data")));
        }
        System.setProperty("app.server.url", running.baseUrl);
        return running;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The requests so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests so far to the given path. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // "//PATH" (a host named without its slash, joined to "/PATH") reaches URI as a host name: it is part of the path
        URI uri = exchange.getRequestURI();
        String path = (uri.getRawAuthority() != null ? uri.getRawAuthority() : "") + uri.getPath();
        path = path.replaceAll("^/+", "");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body, params);
        }
        requests.add(new Request(exchange.getRequestMethod(), path, params, body));

        File answer = null;
        for (String value : params.values()) {
            File file = new File(data, path + "/" + value + ".json");
            if (!value.isEmpty() && file.isFile()) {
                answer = file;
                break;
            }
        }
        if (answer == null) {
            File json = new File(data, path + ".json");
            File plain = new File(data, path);
            answer = json.isFile() ? json : plain.isFile() ? plain : null;
        }
        byte[] out;
        int status = 200;
        if (answer == null) {
            status = 404;
            out = "{\"status\":404}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else if (answer.getName().endsWith(".json")) {
            out = fill(new String(Files.readAllBytes(answer.toPath()), StandardCharsets.UTF_8), params)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            out = Files.readAllBytes(answer.toPath());
            exchange.getResponseHeaders().set("Content-Type",
                    answer.getName().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String fill(String text, Map<String, String> params) {
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            String value = "server".equals(name) ? baseUrl : "now".equals(name) ? String.valueOf(System.currentTimeMillis() / 1000)
                    : params.containsKey(name) ? params.get(name) : "";
            m.appendReplacement(sb, Matcher.quoteReplacement(value.replace("\\", "\\\\").replace("\"", "\\\"")));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(name, value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
