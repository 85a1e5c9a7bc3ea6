/*
 * injectJs reads the whole asset into a string through readAsset and runs it by loading it as a
 * "javascript:" URL in the page; when the read fails, nothing is loaded and the error is logged.
 */
package com.veltezo.app.bridge;

import android.webkit.WebView;

import com.veltezo.app.Utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a script from the app's assets in a WebView's page, e.g. the page side of the JS bridge.
 */
public class WebViewJsInjector {

    private static final String TAG = WebViewJsInjector.class.getSimpleName();

    public static void injectJs(WebView webView, String assetName) {
        if (webView == null || assetName == null) {
            return;
        }
        // readAsset gives null on any IOException, so a missing asset runs nothing.
        String script = readAsset(webView, assetName);
        if (script != null) {
            webView.loadUrl("javascript:" + script);
        }
    }

    private static String readAsset(WebView webView, String assetName) {
        InputStream in = null;
        try {
            in = webView.getContext().getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until the stream reports its end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding after all bytes are collected keeps multi-byte UTF-8 characters intact even
            // where a chunk boundary splits them.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // With e last, LogUtils fills the second placeholder with its toString and also
            // appends its stack trace.
            LogUtils.error(TAG, "read asset {} failed: {}", assetName, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
