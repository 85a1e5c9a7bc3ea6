/*
 * Immutable record of one finished call, built by OkClient with the body already held in memory;
 * the headers arrive as one string rather than a map.
 */
package retrofit.client;

import retrofit.mime.TypedInput;

/** The server's answer to one call: HTTP status, headers as text, and the body. */
public final class Response {

    private final String url;

    private final int status;

    private final String headers;

    private final TypedInput body;

    /**
     * Package-private, so code in retrofit.client can read it without the getter.
     */
    final int callId;

    /**
     * Package-private: only code in retrofit.client, such as OkClient, can build one.
     */
    Response(String url, int status, String headers, TypedInput body, int callId) {
        this.url = url;
        this.status = status;
        this.headers = headers;
        this.body = body;
        this.callId = callId;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getHeaders() {
        return headers;
    }

    public TypedInput getBody() {
        return body;
    }

    /** Identifies the OkHttp call, the key its NetEventListener timings are kept under. */
    public int getCallId() {
        return callId;
    }
}
