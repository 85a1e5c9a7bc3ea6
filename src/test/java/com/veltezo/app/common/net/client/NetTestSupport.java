package com.veltezo.app.common.net.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.tnbt.api.ApiUrl;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.ApiExchange;
import standin.StandInServer;

/**
 * Test-side setup of the network layer: the app in the sit environment (so ApiUrl points at the
 * stand-in server through the hosts file), the server started, and an echo route that answers
 * what the app sent.
 */
public final class NetTestSupport {

    /** Answers with what it received: method, headers, the "c" values and the request data. */
    public static final String ECHO_PATH = "/test/echo";

    /**
     * Static and never reset, so the count runs across all tests in the JVM; tests compare
     * differences between answers, never absolute values.
     */
    static final AtomicInteger SERVED = new AtomicInteger();

    /** What the echo route answers. */
    public static class Echo {
        public int served;
        public String method;
        public String userAgent;
        public String sessionId;
        public String token;
        public JsonElement extend;
        public JsonElement request;
    }

    private NetTestSupport() {
    }

    public static void start(Application app) throws Exception {
        AppConfigLib.init(app, false);
        // Must come before the build below, or the static API keeps the host of the previous
        // environment.
        AppConfigLib.setEnvironment("app_sit_server");
        // the static APIs take the host of the environment they were built in
        ApiUrl.phoneAreaCodeUrl.build();
        StandInServer server = StandInServer.start();
        server.route(ECHO_PATH, (exchange, body) -> {
            ApiExchange call = new ApiExchange(exchange, body);
            JsonObject data = new JsonObject();
            data.addProperty("served", SERVED.incrementAndGet());
            data.addProperty("method", exchange.getRequestMethod());
            data.addProperty("userAgent", call.header("User-Agent"));
            data.addProperty("sessionId", call.header("sessionid"));
            data.addProperty("token", call.header("x-authen-user"));
            data.add("extend", call.extend());
            data.add("request", call.data());
            // An "answerCode" in the request data picks the server code. Absent means 0 and
            // "success"; any other value answers "refused <code>", e.g. 710102 gives "refused
            // 710102".
            JsonElement code = call.dataObject().get("answerCode");
            int answer = code == null ? 0 : code.getAsInt();
            call.answer(answer, answer == 0 ? "success" : "refused " + answer, data);
        });
    }

    /** An API on the stand-in server, flagged as the test needs. */
    public static ApiUrl api(String path, final boolean newSchema, final boolean post, final boolean cache) {
        // The flags are set in the instance initializer of an anonymous subclass, so they are in
        // place before build() runs.
        return new ApiUrl(path) {
            {
                mIsNewSchema = newSchema;
                mIsPost = post;
                mIsCache = cache;
                build();
            }
        };
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Unlike JvmFresco.await this does not throw on timeout: after 10 s it returns and the
        // caller's own assertion fails instead.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the loop delivers work posted during the last pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A loader callback that keeps what it is told; its loader is a RestLoader request. */
    public static class Recorder<T> extends BaseLoaderCallback<T> {
        /**
         * These lists are read by await's condition while the callbacks add to them.
         */
        public final List<T> responses = new CopyOnWriteArrayList<>();
        public final List<Boolean> fromCache = new CopyOnWriteArrayList<>();
        public final List<RestRequestException> errors = new CopyOnWriteArrayList<>();
        private final Class<T> type;
        private final FragmentActivity activity;
        private final ApiUrl url;
        private final Object data;

        public Recorder(Class<T> type, FragmentActivity activity, ApiUrl url, Object data) {
            this.type = type;
            this.activity = activity;
            this.url = url;
            this.data = data;
        }

        public Recorder<T> run() throws InterruptedException {
            // hashCode() as the loader id gives each Recorder its own loader. run() returns once a
            // response or an error has arrived, or after 10 s.
            activity.getSupportLoaderManager().restartLoader(hashCode(), null, this);
            await(() -> !responses.isEmpty() || !errors.isEmpty());
            return this;
        }

        @Override
        public Loader<BaseServerResponse> createLoader() {
            return RestLoader.getRequestLoader(activity, url, data);
        }

        @Override
        public void onResponse(T response, boolean isFromCache) {
            responses.add(response);
            fromCache.add(isFromCache);
        }

        @Override
        public void onError(RestRequestException exception) {
            errors.add(exception);
        }

        @Override
        public Type getType() {
            return type;
        }
    }
}
