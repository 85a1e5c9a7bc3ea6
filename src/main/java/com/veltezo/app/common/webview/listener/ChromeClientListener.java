package com.veltezo.app.common.webview.listener;

import android.webkit.WebView;

/**
 * Web view chrome client listener interface.
 */
public interface ChromeClientListener {
    /**
     * When update webview title, this method will be called.
     * @param view Web view.
     * @param title Title string.
     */
    void updateTitle(WebView view, String title);

    /**
     * Listener webview load progress change.
     * @param newProgress New webview load progress.
     */
    void onProgressChanged(int newProgress);
}
