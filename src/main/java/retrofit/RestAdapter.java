/*
 * A call enters through the proxy made by create and goes to invokeMethod, which picks the
 * synchronous or the callback path. It then reaches execute, which collects URL, query, header and
 * body arguments by their annotations and adds the interceptor's values. execute sends the request
 * through the OkClient and converts a 2xx body with the converter. Every request, network, status
 * or conversion failure leaves execute as a TNError carrying timing data. The adapter's settings
 * are a private copy of the Builder taken at build time, so later changes to that builder do not
 * affect it.
 */
package retrofit;

import android.util.Log;

import com.google.gson.Gson;
import com.veltezo.app.common.net.client.Callback;
import com.veltezo.app.utils.NetEventListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit.android.MainThreadExecutor;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.HeaderMap;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.URL;
import retrofit.http.UrlFactory;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;
import retrofit.tnrbi.AppExcepionInfo;
import retrofit.tnrbi.AppInfoOut;
import retrofit.tnrbi.NoOpPerformanceReport;
import retrofit.tnrbi.PerformanceReport;

/**
 * Turns an interface of {@link GET}/{@link POST} methods into calls over HTTP. A method runs
 * synchronously and returns the converted answer, or throws what the error handler makes of the
 * failure; a method whose last parameter is a {@link Callback} returns at once, runs on a
 * background thread and reports to the callback on the main thread. Each successful call is
 * recorded through the performance report.
 */
public class RestAdapter {

    private static final String TAG = "RestAdapter";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Serializes non-String query arguments; it is separate from the body converter, so the
     * converter setting does not change query text.
     */
    private static final Gson QUERY_GSON = new Gson();

    /**
     * One unbounded cached pool shared by all adapters; each callback-style call takes a thread
     * from it.
     */
    private static final ExecutorService ASYNC_EXECUTOR = Executors.newCachedThreadPool();

    public enum LogLevel {
        NONE, FULL
    }

    private final Builder config;

    private final Executor callbackExecutor = new MainThreadExecutor();

    private RestAdapter(Builder config) {
        this.config = config;
    }

    /** A builder holding this adapter's settings, to make a variant of it. */
    public Builder newBuilder() {
        // The copy carries the defaults that build filled in, so a variant keeps the same client
        // and converter instances.
        return new Builder(config);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Object methods such as toString and hashCode run on the invocation handler
                // itself and are never sent as requests.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                // A method with no parameters arrives with args null; an empty array takes its
                // place so that indexing stays uniform.
                return invokeMethod(method, args == null ? new Object[0] : args);
            }
        });
    }

    private Object invokeMethod(final Method method, final Object[] args) {
        Class<?>[] types = method.getParameterTypes();
        // Only a Callback as the last parameter type selects the async path. Example: get(String,
        // Callback<User>) goes async, while get(String) returns its converted result.
        if (types.length == 0 || !Callback.class.isAssignableFrom(types[types.length - 1])) {
            try {
                return execute(method, args, method.getGenericReturnType()).body;
            } catch (TNError error) {
                // A RuntimeException from the handler is rethrown as it is; any other throwable,
                // an Error included, is wrapped in a new RuntimeException. The default handler
                // returns the TNError itself, which is a RuntimeException.
                Throwable thrown = config.errorHandler.handleError(error);
                if (thrown instanceof RuntimeException) {
                    throw (RuntimeException) thrown;
                }
                throw new RuntimeException(thrown);
            }
        }
        final Callback<Object> callback = (Callback<Object>) args[args.length - 1];
        // The conversion type is the callback's type argument. Example: Callback<UserInfo>
        // converts into UserInfo, while a raw Callback converts into Object.
        Type callbackType = method.getGenericParameterTypes()[types.length - 1];
        final Type type = callbackType instanceof ParameterizedType
                ? ((ParameterizedType) callbackType).getActualTypeArguments()[0] : Object.class;
        ASYNC_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Result result = execute(method, args, type);
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.success(result.body, result.response);
                        }
                    });
                } catch (final TNError error) {
                    // The handler's return value is ignored here; the callback always receives the
                    // original TNError.
                    config.errorHandler.handleError(error);
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.failure(error);
                        }
                    });
                }
            }
        });
        // The call returns before the request is sent; results arrive only through the callback.
        return null;
    }

    private static final class Result {
        final Object body;
        final Response response;

        Result(Object body, Response response) {
            this.body = body;
            this.response = response;
        }
    }

    /** Builds the request from the method's annotations and arguments, sends it and converts the answer. */
    private Result execute(Method method, Object[] args, Type resultType) {
        // A method without @POST is sent as GET.
        boolean post = method.isAnnotationPresent(POST.class);
        String url = null;
        String rawQuery = null;
        final Map<String, String> headers = new LinkedHashMap<>();
        final List<String[]> queries = new ArrayList<>();
        TypedOutput body = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        // args and the parameter annotations have the same length, one entry per parameter.
        for (int i = 0; i < annotations.length; i++) {
            Object arg = args[i];
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof URL) {
                    // A UrlFactory supplies its URL through getUrl, and any other non-null
                    // argument through toString. With several @URL parameters, the last non-null
                    // one wins.
                    if (arg instanceof UrlFactory) {
                        url = ((UrlFactory) arg).getUrl();
                    } else if (arg != null) {
                        url = arg.toString();
                    }
                } else if (annotation instanceof Query && arg != null) {
                    // Example: the String "?a=1&b=2" is kept as a raw query glued to the URL,
                    // while "abc" or an object, turned into JSON such as {"id":3}, becomes one
                    // encoded parameter under the @Query name.
                    String value = arg instanceof String ? (String) arg : QUERY_GSON.toJson(arg);
                    if (value.startsWith("?")) {
                        rawQuery = value;
                    } else {
                        queries.add(new String[]{((Query) annotation).value(), value});
                    }
                } else if (annotation instanceof HeaderMap && arg != null) {
                    // Null keys and values are skipped; a later entry or a later HeaderMap
                    // replaces an earlier header with the same name.
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            headers.put(entry.getKey().toString(), entry.getValue().toString());
                        }
                    }
                } else if (annotation instanceof Body && arg != null) {
                    // A TypedOutput is sent as it is, and anything else goes through the
                    // converter; the body is built for GET too, but it is attached only for POST.
                    body = arg instanceof TypedOutput ? (TypedOutput) arg : config.converter.toBody(arg);
                }
            }
        }
        // The endpoint is read on every call, so an Endpoint whose URL changes affects the next
        // request.
        if (url == null) {
            url = config.endpoint.getUrl();
        }
        // Runs after the arguments are read, so interceptor headers override same-named parameter
        // headers and its query parameters follow the method's own.
        config.requestInterceptor.intercept(new RequestInterceptor.RequestFacade() {
            @Override
            public void addHeader(String name, String value) {
                if (value != null) {
                    headers.put(name, value);
                }
            }

            @Override
            public void addQueryParam(String name, String value) {
                if (value != null) {
                    queries.add(new String[]{name, value});
                }
            }
        });

        String requestMethod = post ? "POST" : "GET";
        // The random id links this call's performance record or error info.
        String uuid = UUID.randomUUID().toString();
        long start = System.currentTimeMillis();
        HttpUrl httpUrl = HttpUrl.parse(rawQuery == null ? url : url + rawQuery);
        // HttpUrl.parse returns null for text that is not an http or https URL; the error then
        // carries the base URL without the raw query, and zero elapsed time.
        if (httpUrl == null) {
            throw new TNError("Malformed URL: " + url, url, null, new IllegalArgumentException(url),
                    new AppExcepionInfo(start, 0, requestMethod, null, uuid, null, null));
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (String[] query : queries) {
            urlBuilder.addQueryParameter(query[0], query[1]);
        }
        String fullUrl = urlBuilder.build().toString();
        Request.Builder request = new Request.Builder().url(fullUrl);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (post) {
            // OkHttp requires a body for POST, so an empty byte array is sent when no @Body was
            // given.
            request.post(body == null ? RequestBody.create(null, new byte[0]) : toRequestBody(body));
        }
        log("--> " + requestMethod + " " + fullUrl);

        Response response;
        try {
            // Only an IOException becomes a TNError here; other exceptions from the client
            // propagate unchanged.
            response = config.client.execute(request.build());
        } catch (IOException e) {
            log("<-- failed " + e);
            throw new TNError(e.getMessage(), fullUrl, null, e,
                    new AppExcepionInfo(start, System.currentTimeMillis() - start, requestMethod, null, uuid, null, null));
        }
        long consumed = System.currentTimeMillis() - start;
        // Without an event listener the event time is null, and the records carry none.
        NetEventListener.EventTime eventTime = config.eventListener == null ? null
                : config.eventListener.recordEvent(response.getCallId());
        // The cast expects the client to return the body as a TypedByteArray; the bytes are
        // decoded as UTF-8 for the log and the error info, and the converter reads the same body
        // again below.
        String text = new String(((TypedByteArray) response.getBody()).getBytes(), UTF_8);
        log("<-- " + response.getStatus() + " " + fullUrl + " " + text);
        AppExcepionInfo appInfo = new AppExcepionInfo(start, consumed, requestMethod, text, uuid,
                response.getHeaders(), eventTime);
        // Any status outside 200 to 299, for example 304 or 500, becomes a TNError with the
        // response attached and no cause; the body is not converted.
        if (response.getStatus() < 200 || response.getStatus() > 299) {
            throw new TNError(response.getStatus() + " " + fullUrl, fullUrl, response, null, appInfo);
        }
        Object result;
        try {
            result = config.converter.fromBody(response.getBody(), resultType);
        } catch (ConversionException e) {
            throw new TNError(e.getMessage(), fullUrl, response, e, appInfo);
        }
        // A record is sent only for calls that converted successfully; failures carry their info
        // inside the TNError instead.
        HashMap<String, Object> record = AppInfoOut.getAppInfoDataV2(start, consumed, requestMethod, fullUrl,
                AppInfoOut.parseQuery(fullUrl), response.getStatus(), result, false, false, uuid,
                response.getHeaders(), false, eventTime);
        config.performanceReport.send(record);
        return new Result(result, response);
    }

    /**
     * Buffers the whole body in memory, so OkHttp gets a fixed-length body with the TypedOutput's
     * MIME type.
     */
    private static RequestBody toRequestBody(TypedOutput body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            body.writeTo(out);
        } catch (IOException e) {
            // A write failure becomes an unchecked IllegalStateException, not a TNError.
            throw new IllegalStateException(e);
        }
        return RequestBody.create(MediaType.parse(body.mimeType()), out.toByteArray());
    }

    private void log(String message) {
        if (config.logLevel == LogLevel.FULL) {
            Log.d(TAG, message);
        }
    }

    public static class Builder {
        private LogLevel logLevel = LogLevel.NONE;
        private Endpoint endpoint;
        private OkClient client;
        private NetEventListener eventListener;
        private Converter converter;
        private RequestInterceptor requestInterceptor;
        private PerformanceReport performanceReport;
        private ErrorHandler errorHandler;

        public Builder() {
        }

        /**
         * Copies every setting; build relies on this, so its defaults fill the copy and never the
         * caller's builder.
         */
        Builder(Builder other) {
            logLevel = other.logLevel;
            endpoint = other.endpoint;
            client = other.client;
            eventListener = other.eventListener;
            converter = other.converter;
            requestInterceptor = other.requestInterceptor;
            performanceReport = other.performanceReport;
            errorHandler = other.errorHandler;
        }

        public Builder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setEndpoint(Endpoint endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder setClient(OkClient client) {
            this.client = client;
            return this;
        }

        public Builder setEventListener(NetEventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        public Builder setConverter(Converter converter) {
            this.converter = converter;
            return this;
        }

        public Builder setRequestInterceptor(RequestInterceptor requestInterceptor) {
            this.requestInterceptor = requestInterceptor;
            return this;
        }

        public Builder setPerformanceReport(PerformanceReport performanceReport) {
            this.performanceReport = performanceReport;
            return this;
        }

        public Builder setErrorHandler(ErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        /** Fills what was not set: an OkHttp client, a Gson converter, and handlers that do nothing. */
        public RestAdapter build() {
            // Only the endpoint is required; every other setting gets a default below.
            if (endpoint == null) {
                throw new IllegalArgumentException("Endpoint may not be null.");
            }
            Builder config = new Builder(this);
            if (config.client == null) {
                config.client = new OkClient(new OkHttpClient());
            }
            if (config.converter == null) {
                config.converter = new GsonConverter(new Gson());
            }
            if (config.requestInterceptor == null) {
                config.requestInterceptor = new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                    }
                };
            }
            if (config.performanceReport == null) {
                config.performanceReport = new NoOpPerformanceReport();
            }
            if (config.errorHandler == null) {
                config.errorHandler = new ErrorHandler() {
                    @Override
                    public Throwable handleError(TNError error) {
                        return error;
                    }
                };
            }
            return new RestAdapter(config);
        }
    }
}
