package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One HTTPS server on this machine's loopback port 443 standing in for the hosts the app names. The JVM finds it through
 * -Djdk.net.hosts.file (stubs/server/hosts) and trusts it through -Djavax.net.ssl.trustStore (made by the build).
 * Each backend registers handlers per host and path prefix; the Host header picks the host.
 *
 * Settings (system properties, defaults relative to the project folder):
 * standin.keystore (target/standin/server.p12), standin.storepass (standin), standin.data (stubs/server),
 * standin.port (443).
 */
public final class StandInServer {

    /** A backend for one or more hosts: registers its routes and forgets its state on reset. */
    public interface Backend {
        void register(StandInServer server);

        void reset();
    }

    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    /** The backends started by start() and main(); a later host adds its own here. */
    static List<Backend> backends(Path data) throws IOException {
        GraphBackend graph = new GraphBackend();
        return List.of(new QuestBackend(data.resolve("quests.json")), new AlertsBackend(data.resolve("alerts.json")),
                new OtaBackend(data.resolve("ota")), new OrderingBackend(data.resolve("ordering.json")), graph,
                new AccountBackend(graph), new ShedBackend(data.resolve("shed.json")));
    }

    public static final class Request {
        public final String host;
        public final String method;
        public final String path;
        public final Map<String, String> query;
        /** Header names in any case. */
        public final Headers headers;
        public final byte[] body;

        Request(String host, String method, String path, Map<String, String> query, Headers headers, byte[] body) {
            this.host = host;
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The body as a JSON object, or a 400 refusal. */
        public JsonObject json() {
            try {
                JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (element.isJsonObject()) {
                    return element.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                // refused below
            }
            throw new Refusal(400, "The request body must be a JSON object");
        }

        /** The body as an HTML form (application/x-www-form-urlencoded). */
        public Map<String, String> form() {
            return query(new String(body, StandardCharsets.UTF_8));
        }
    }

    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object value) {
            return new Response(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** This response with one more header. */
        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Thrown by a handler to answer with a status and a plain-text reason. */
    public static final class Refusal extends RuntimeException {
        final int status;

        public Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Shared by every class loader of the JVM (Robolectric loads tests in its own): a started server's reset. */
    private static final String RUNNING = "standin.server.reset";

    private final List<Object[]> routes = new ArrayList<>();
    private final List<Backend> registered = new ArrayList<>();
    private HttpsServer https;

    /** Routes requests for host whose path is prefix or lies under it; the longest prefix wins. */
    public synchronized void route(String host, String prefix, Handler handler) {
        routes.add(new Object[] {host.toLowerCase(Locale.ROOT), prefix, handler});
    }

    public synchronized void add(Backend backend) {
        registered.add(backend);
        backend.register(this);
    }

    public synchronized void reset() {
        registered.forEach(Backend::reset);
    }

    private synchronized Handler find(String host, String path) {
        Handler best = null;
        int length = -1;
        for (Object[] route : routes) {
            String prefix = (String) route[1];
            boolean under = path.equals(prefix) || path.startsWith(prefix.endsWith("/") ? prefix : prefix + "/");
            if (route[0].equals(host) && under && prefix.length() > length) {
                best = (Handler) route[2];
                length = prefix.length();
            }
        }
        return best;
    }

    /** Listens on the loopback address; returns at once, serving on daemon threads. */
    public void listen(int port, Path keystore, char[] password) throws Exception {
        KeyStore keys = KeyStore.getInstance(keystore.toFile(), password);
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        // The first provider's TLS: under Robolectric that is Conscrypt, whose EC parameters would break the JDK's own.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::serve);
        https.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in server");
            thread.setDaemon(true);
            return thread;
        }));
        https.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try (InputStream in = exchange.getRequestBody()) {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            Handler handler = find(host.toLowerCase(Locale.ROOT), path);
            if (handler == null) {
                throw new Refusal(404, "No stand-in route for " + host + path);
            }
            response = handler.handle(new Request(host, exchange.getRequestMethod(), path,
                    query(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(), in.readAllBytes()));
        } catch (Refusal refusal) {
            response = Response.text(refusal.status, refusal.getMessage());
        } catch (RuntimeException | IOException e) {
            response = Response.text(500, "Stand-in server error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return Collections.unmodifiableMap(query);
    }

    /**
     * Starts the server with every backend once per JVM, and gives https URL connections Android's handling of a
     * streaming mode (PlatformHttps); later calls do nothing.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperties().get(RUNNING) != null) {
            return;
        }
        PlatformHttps.install();
        StandInServer server = new StandInServer();
        for (Backend backend : backends(Paths.get(System.getProperty("standin.data", "stubs/server")))) {
            server.add(backend);
        }
        server.listen(Integer.getInteger("standin.port", 443),
                Paths.get(System.getProperty("standin.keystore", "target/standin/server.p12")),
                System.getProperty("standin.storepass", "standin").toCharArray());
        // A Runnable, a class every loader shares, so a test in another class loader reaches this server.
        System.getProperties().put(RUNNING, (Runnable) server::reset);
    }

    /** Forgets every backend's state (registrants, balances, progress) of the server start() started. */
    public static void resetAll() {
        Object reset = System.getProperties().get(RUNNING);
        if (reset == null) {
            throw new IllegalStateException("The stand-in server is not started");
        }
        ((Runnable) reset).run();
    }

    /** Run from the project folder after `mvn -B -o test-compile` (which makes target/standin/server.p12). */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in server listening on loopback port " + Integer.getInteger("standin.port", 443)
                + " for the hosts in stubs/server/hosts; Ctrl-C stops it");
        Thread.currentThread().join();
    }
}
