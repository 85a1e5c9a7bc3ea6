/*
 * RestAdapter.execute builds one for each failure; it passes through the error handler and then
 * reaches the caller or Callback.failure. The url is the full URL with its query parameters,
 * except for a malformed address, where it is the base URL before the raw query was added.
 */
package retrofit;

import retrofit.client.Response;
import retrofit.tnrbi.AppExcepionInfo;

/**
 * A failed call: the cause is the network or conversion failure, or null when the server answered
 * with a status outside 2xx (then the response is there). getAppInfo() holds the call's timings for
 * the APM record.
 */
public class TNError extends RuntimeException {

    private final String url;

    private final Response response;

    private final AppExcepionInfo appInfo;

    public TNError(String message, String url, Response response, Throwable cause, AppExcepionInfo appInfo) {
        super(message, cause);
        this.url = url;
        this.response = response;
        this.appInfo = appInfo;
    }

    public String getUrl() {
        return url;
    }

    /** The server's answer, or null when none came. */
    public Response getResponse() {
        return response;
    }

    /**
     * For a malformed URL the info has zero elapsed time, and no body, headers or event time.
     */
    public AppExcepionInfo getAppInfo() {
        return appInfo;
    }
}
