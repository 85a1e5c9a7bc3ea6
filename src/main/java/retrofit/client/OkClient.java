/*
 * Runs a request synchronously on the given OkHttp client and copies the whole answer into memory,
 * so the returned Response stays readable after the connection has been closed.
 */
package retrofit.client;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit.mime.TypedByteArray;

/** Runs requests on an OkHttp client and reads each answer whole. */
public class OkClient {

    private final OkHttpClient client;

    public OkClient(OkHttpClient client) {
        this.client = client;
    }

    public Response execute(Request request) throws IOException {
        Call call = client.newCall(request);
        okhttp3.Response response = call.execute();
        try {
            ResponseBody body = response.body();
            // A missing body becomes an empty array with no media type, which then falls back to
            // application/octet-stream.
            byte[] bytes = body == null ? new byte[0] : body.bytes();
            MediaType type = body == null ? null : body.contentType();
            return new Response(request.url().toString(), response.code(), response.headers().toString(),
                    new TypedByteArray(type == null ? "application/octet-stream" : type.toString(), bytes),
                    call.hashCode());
        } finally {
            // Closing in finally releases the connection even when reading the body throws.
            response.close();
        }
    }
}
