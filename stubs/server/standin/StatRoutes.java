/*
 * Part of the stand-in server (see StandInServer): the tracking and APM collectors. It takes the
 * gzip'd uploads of TATracker (/stat/beck/collect, TAInfos) and of the APM reporter (/stat/apm,
 * Allinfos), decodes them with the app's own Wire classes and keeps what arrived, so a test can
 * read back which pages, events and APM records reached it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.veltezo.appcatch.protobuf.Allinfos;
import com.veltezo.tatracker.model.protobuf.TAInfo;
import com.veltezo.tatracker.model.protobuf.TAInfos;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class StatRoutes {

    public static final String TA_PATH = "/stat/beck/collect";
    public static final String APM_PATH = "/stat/apm";

    private static final List<TAInfo> sTaInfos = new ArrayList<>();
    private static final List<Allinfos> sApmBatches = new ArrayList<>();

    private StatRoutes() {
    }

    static void install(StandInServer server) {
        server.route(TA_PATH, (exchange, body) -> {
            TAInfos infos;
            try {
                infos = TAInfos.ADAPTER.decode(unzip(exchange, body));
            } catch (IOException e) {
                refuse(exchange, e);
                return;
            }
            synchronized (sTaInfos) {
                sTaInfos.addAll(infos.infos);
                sTaInfos.notifyAll();
            }
            received(exchange, infos.infos.size());
        });
        server.route(APM_PATH, (exchange, body) -> {
            Allinfos batch;
            try {
                batch = Allinfos.ADAPTER.decode(unzip(exchange, body));
            } catch (IOException e) {
                refuse(exchange, e);
                return;
            }
            synchronized (sTaInfos) {
                sApmBatches.add(batch);
                sTaInfos.notifyAll();
            }
            received(exchange, 1);
        });
    }

    /** The tracking records received so far, in arrival order. */
    public static List<TAInfo> taInfos() {
        synchronized (sTaInfos) {
            return new ArrayList<>(sTaInfos);
        }
    }

    /** The APM batches received so far, in arrival order. */
    public static List<Allinfos> apmBatches() {
        synchronized (sTaInfos) {
            return new ArrayList<>(sApmBatches);
        }
    }

    /** Waits up to timeoutMs until at least count tracking records have arrived; returns them. */
    public static List<TAInfo> awaitTaInfos(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (sTaInfos) {
            while (sTaInfos.size() < count && System.currentTimeMillis() < end) {
                sTaInfos.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return new ArrayList<>(sTaInfos);
        }
    }

    /** Waits up to timeoutMs until at least count APM batches have arrived; returns them. */
    public static List<Allinfos> awaitApmBatches(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (sTaInfos) {
            while (sApmBatches.size() < count && System.currentTimeMillis() < end) {
                sTaInfos.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return new ArrayList<>(sApmBatches);
        }
    }

    /** Forgets what arrived, so each test reads only its own uploads. */
    public static void clear() {
        synchronized (sTaInfos) {
            sTaInfos.clear();
            sApmBatches.clear();
        }
    }

    private static byte[] unzip(HttpExchange exchange, byte[] body) throws IOException {
        if (!"gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            return body;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            return StandInServer.readAll(in);
        }
    }

    private static void refuse(HttpExchange exchange, IOException e) throws IOException {
        StandInServer.respond(exchange, 400, "text/plain", ("undecodable upload: " + e).getBytes(StandardCharsets.UTF_8));
    }

    private static void received(HttpExchange exchange, int count) throws IOException {
        StandInServer.respondJson(exchange, "{\"success\":true,\"received\":" + count + "}");
    }
}
