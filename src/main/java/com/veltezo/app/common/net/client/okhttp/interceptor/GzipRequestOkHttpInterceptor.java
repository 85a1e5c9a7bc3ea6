/*
 * Compresses outgoing OkHttp request bodies with gzip. intercept passes through requests without a
 * body, or that already declare a Content-Encoding, unchanged. Otherwise it rebuilds the request
 * with a Content-Encoding: gzip header and a body wrapped by gzip. The wrapper streams the
 * original body through a GzipSink only when OkHttp writes it. Responses come back from the chain
 * untouched.
 */
package com.veltezo.app.common.net.client.okhttp.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestOkHttpInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override public Response intercept(Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, 654, new Class[]{Chain.class},
                Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, 654,
                    new Class[]{Chain.class}, Response.class);
        }
        Request originalRequest = chain.request();
        // A missing body leaves nothing to compress, and an existing Content-Encoding means the
        // body is already encoded, so wrapping it again would double-encode it.
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }

        // header replaces any earlier value, and the method is passed unchanged, so only the body
        // differs; for example, a POST stays a POST with the wrapped body.
        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), gzip(originalRequest.body()))
                .build();
        return chain.proceed(compressedRequest);
    }

    private RequestBody gzip(final RequestBody body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, 655, new Class[]{RequestBody.class},
                RequestBody.class)) {
            return (RequestBody) PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, 655,
                    new Class[]{RequestBody.class}, RequestBody.class);
        }
        return new RequestBody() {
            @Override public MediaType contentType() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 656, new Class[0], MediaType.class)) {
                    return (MediaType) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 656, new Class[0], MediaType.class);
                }
                // The media type stays the original's because gzip changes only the encoding,
                // which the header announces.
                return body.contentType();
            }

            @Override public long contentLength() {
                // Returning -1 tells OkHttp the length is unknown, so no fixed Content-Length can
                // be sent with the body.
                return -1; // We don't know the compressed length in advance!
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                if (PatchProxy.isSupport(new Object[]{sink}, this, changeQuickRedirect, false, 657, new Class[]{BufferedSink.class},
                        Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{sink}, this, changeQuickRedirect, false, 657, new Class[]{BufferedSink.class},
                            Void.TYPE);
                    return;
                }
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing is required: it writes the gzip trailer and flushes into sink, so
                // skipping it leaves a truncated stream; it also closes the sink OkHttp passed in.
                gzipSink.close();
            }
        };
    }
}
