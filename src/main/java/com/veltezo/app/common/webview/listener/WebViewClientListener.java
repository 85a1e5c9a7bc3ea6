package com.veltezo.app.common.webview.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;

/**
 * Web view client listener interface.
 */
public interface WebViewClientListener {
    /**
     * When load url action begin start, this method will be called first time.
     * @param view Web view.
     * @param url Need load url.
     * @param favicon Favicon icon bitmap.
     */
    void onWebViewPageStarted(WebView view, String url, Bitmap favicon);

    /**
     * When web view url is ready rendering, this method will ba called.
     * @param accessHash Call server access hash session id.
     */
    void onPageCommitVisible(final String accessHash);

    /**
     * This action will be called after web view loaded page complete.
     * @param view Web view.
     * @param url Need load url.
     */
    void onWebViewPageFinished(WebView view, String url);

    /**
     * Overrides web url event come in this listener method.
     * Special file event will be override no call this action.
     * 
     * @param view Web view.
     * @param url Web view url.
     * @return Return true consume this action, otherwise return false to obtain
     *         action to web view,if the web view can not obtain this url.
     */
    boolean overrideWebUrl(WebView view, Uri url);

    /**
     * This action will be called when load web page happend error.
     * @param view Web view.
     * @param errorCode Server response error code.
     * @param description Error description.
     * @param failingUrl Failing url.
     */
    void onWebViewReceivedError(WebView view, int errorCode, String description, String failingUrl);

    /**
     * Update user travel assistant status code.
     * @param productUrl Product url.
     */
    void onTaPageInfoUpdate(String productUrl);

    /**
     * When received JS error.
     * @param consoleMessage JS error message.
     */
    void onJsError(ConsoleMessage consoleMessage);

    /**
     * Interface fields are implicitly public static final, so this compile-time constant is
     * inlined into callers; changing it requires recompiling every class that reads it.
     */
    int JS_ERROR = 101;
}
