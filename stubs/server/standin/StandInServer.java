/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on port 80 of
 * 127.0.0.1 (the hosts file given to the JVM maps the app's hosts to it), and the same routes over
 * TLS on port 443 when the JVM names a trust store (javax.net.ssl.trustStore, made by prepare.sh
 * with a key for every host of the hosts file). It runs inside the tests and the start, never in the app. Answers are computed from the request and from the server's own
 * state, seeded from the JSON files under stubs/server/data (one file a part of the app).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** Answers one request on a registered path. */
    public interface Route {
        void handle(HttpExchange exchange, byte[] body) throws IOException;
    }

    public static final String API_HOST = "gw-sit.travel.example";

    /** Where the JVM keeps the servers running on its ports (a system property holding a list). */
    private static final String RUNNING = "standin.running";

    private static StandInServer sInstance;

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> data = new ConcurrentHashMap<>();

    private StandInServer(InetAddress address, int port) throws IOException {
        loadData(new File("stubs/server/data"));
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        running(server);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::dispatch);
        Routes.installAll(this);
        server.start();
        String store = System.getProperty("javax.net.ssl.trustStore");
        if (store != null) {
            startTls(address, store, System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray());
        }
    }

    /** The same routes over TLS on port 443, with the key of the trust store. */
    private void startTls(InetAddress address, String store, char[] password) throws IOException {
        try (InputStream in = new FileInputStream(store)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            // the JDK's TLS can't set itself up once Robolectric puts Conscrypt first: it does so now
            context.createSSLEngine();
            HttpsServer tls = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            running(tls);
            tls.setHttpsConfigurator(new HttpsConfigurator(context));
            tls.setExecutor(Executors.newCachedThreadPool());
            tls.createContext("/", this::dispatch);
            tls.start();
        } catch (GeneralSecurityException e) {
            throw new IOException("stand-in TLS", e);
        }
    }

    /**
     * Starts the server once per JVM on ports 80 and 443 of the loopback address that the hosts file gives
     * the app's API host (127.0.0.1 in the committed one), and returns it.
     */
    @SuppressWarnings("unchecked")
    public static synchronized StandInServer start() throws IOException {
        List<HttpServer> running = (List<HttpServer>) System.getProperties().get(RUNNING);
        if (sInstance == null || running == null || !running.contains(sInstance.server)) {
            // Robolectric loads these classes again in each sandbox (tests of other settings): the
            // servers another sandbox started give way to this one's
            if (running != null) {
                for (HttpServer other : running) {
                    other.stop(0);
                }
            }
            System.getProperties().put(RUNNING, new CopyOnWriteArrayList<HttpServer>());
            sInstance = new StandInServer(InetAddress.getByName(API_HOST), 80);
        }
        return sInstance;
    }

    /** Counts a server of this stand-in among those running on the JVM's ports. */
    @SuppressWarnings("unchecked")
    static void running(HttpServer server) {
        ((List<HttpServer>) System.getProperties().get(RUNNING)).add(server);
    }

    /** Registers the route for an exact path. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The seed data of one part, from stubs/server/data/NAME.json (the server may change it). */
    public JsonElement data(String name) {
        return data.get(name);
    }

    public static void respond(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static void respondJson(HttpExchange exchange, String json) throws IOException {
        respond(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Route route = routes.get(exchange.getRequestURI().getPath());
        try {
            if (route == null) {
                respond(exchange, 404, "text/plain", ("no route " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8));
            } else {
                route.handle(exchange, body);
            }
        } catch (RuntimeException e) {
            respond(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void loadData(File dir) throws IOException {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            data.put(file.getName().substring(0, file.getName().length() - 5), new JsonParser().parse(text));
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
