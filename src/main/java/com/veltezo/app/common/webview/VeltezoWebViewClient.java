/*
 * Takes over image requests from the WebView and fetches them itself from a URL rewritten by
 * NetUtils.appendWebpSuffix, and stores HTTP error responses through AppInfoOperateProvider. Both
 * shouldInterceptRequest overloads end in the string form, so the image check runs the same way
 * whichever one the WebView calls. For non-image requests, and for images whose fetch throws, it
 * returns the base result or null, and the WebView then loads the resource itself.
 */
package com.veltezo.app.common.webview;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.appcatch.AppInfoOperateProvider;

import java.net.URL;
import java.net.URLConnection;

/**
 * To handle web view basic action.
 */
public class VeltezoWebViewClient extends WebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = VeltezoWebViewClient.class.getSimpleName();

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 1020, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        if (proxyResult.isSupported) {
            return (WebResourceResponse) proxyResult.result;
        }

        // NetUtils.isImageUrl decides which URLs count as images; null or empty URLs go straight
        // to the base class.
        if (!TextUtils.isEmpty(url) && NetUtils.isImageUrl(url)) {
            return getWebpResourceResponse(url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 1021, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        // @TargetApi only tells lint the minimum level and guards nothing at runtime, so this
        // check keeps the WebResourceRequest calls off devices below API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            if (errorResponse != null && request != null && view != null) {
                int statusCode = errorResponse.getStatusCode();
                // The description joins the reason phrase and the page's original URL; a 404 "Not
                // Found" on page P gives "Resource onReceivedHttpError---->Not Found###P".
                String description = "Resource onReceivedHttpError---->" + errorResponse.getReasonPhrase() + "###"
                        + view.getOriginalUrl();
                // This is the failing subresource's URL, which can differ from the page URL in the
                // description.
                String failingUrl = request.getUrl().toString();
                long time = System.currentTimeMillis();
                AppInfoOperateProvider.getInstance().saveH5ErrorInfo(statusCode, description, failingUrl, time);
            }
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 1022, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
        if (proxyResult.isSupported) {
            return (WebResourceResponse) proxyResult.result;
        }

        // Only the URL is passed on; the request's method and headers are not used.
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    private WebResourceResponse getWebpResourceResponse(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1023, new Class[]{String.class}, WebResourceResponse.class);
        if (proxyResult.isSupported) {
            return (WebResourceResponse) proxyResult.result;
        }

        WebResourceResponse response = null;
        try {
            // The fetch runs on the thread that called the intercept method. Any failure, such as
            // a malformed URL, an I/O error or an error status that makes getInputStream throw, is
            // logged and yields null.
            URLConnection connection = new URL(NetUtils.appendWebpSuffix(url)).openConnection();
            response = new WebResourceResponse(connection.getContentType(), connection.getHeaderField("encoding"), connection.getInputStream());
        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        }
        return response;
    }

    private String getMime(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1024, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String mimeType = "text/html";
        String path = Uri.parse(url).getPath();
        if (path.contains(".css")) {
            mimeType = "text/css";
        } else if (path.contains(".js")) {
            mimeType = "application/x-javascript";
        } else if (path.contains(".jpg") || path.contains(".gif") || path.contains(".png") || path.contains(".jpeg")) {
            mimeType = "image/*";
        }
        return mimeType;
    }
}
