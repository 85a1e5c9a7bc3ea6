/*
 * Routes WebView navigation and page lifecycle events for a pull-to-refresh web view that carries
 * a JavaScript bridge. Each callback first asks PatchProxy whether to replace its body; otherwise
 * it forwards the event to an optional WebViewClientListener and to the parent client. Navigations
 * are tried in turn against the listener, a URI opener, the H5 protocol manager and finally the
 * bridge schemes. Page start seeds localStorage with location, version and device values, and page
 * finish injects the bridge script and dispatches queued startup messages.
 */
package com.veltezo.app.common.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.UriOpener;
import com.veltezo.app.bridge.BridgeMessage;
import com.veltezo.app.bridge.WebViewJsInjector;
import com.veltezo.app.TokenIdProvider;
import com.veltezo.app.common.webview.listener.WebViewClientListener;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.appcatch.AppInfoOperateProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

/**
 * this class holds all methods handling web events.
 */
public class BridgeWebViewClient extends VeltezoWebViewClient {
    /**
     * Shared by all instances; whenever PatchProxy reports a call as supported, the method uses
     * the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be set before a bridge-capable view navigates, since shouldOverrideUrlLoading
     * dereferences it without a null check once the earlier handlers decline the URL.
     */
    private H5ProtocolManager mH5ProtocolManager;
    /**
     * Optional; every use is null-checked, so callbacks skip the listener when none is set.
     */
    private WebViewClientListener mWebViewClientListener;
    private static final String LOG_TAG = VeltezoWebView.LOG_TAG;


    /**
     * set url protocol parser
     */
    public void setH5ProtocolManager(H5ProtocolManager pManager) {
        this.mH5ProtocolManager = pManager;
    }

    public void setWebViewClientListener(WebViewClientListener pWebViewClientListener) {
        this.mWebViewClientListener = pWebViewClientListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView pView, String pUrl) {
        PatchProxyResult vResult = PatchProxy.proxy(new Object[]{pView, pUrl}, this, changeQuickRedirect, false, 959, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (vResult.isSupported) {
            return (Boolean) vResult.result;
        } else {
            LogUtils.logFormat(LOG_TAG, "The override url is {}", pUrl);
            // Only the pull-to-refresh internal view is handled; any other view type reaches the
            // final return true, so the WebView does not load the URL itself.
            if (pView instanceof PullToRefreshWebView.InternalWebViewSDK9) {
                PullToRefreshWebView.InternalWebViewSDK9 vIWebViewSDK9 = (PullToRefreshWebView.InternalWebViewSDK9) pView;
                Uri vUri = Uri.parse(pUrl);
                // A listener returning true claims the URL and stops all later handling.
                if (mWebViewClientListener != null && mWebViewClientListener.overrideWebUrl(pView, vUri)) {
                    return true;
                }
                // When the opener takes the URI, from_page_url and from_position_url are reported
                // before the navigation is consumed; an empty from_page_url skips the listener
                // update.
                if (UriOpener.openUriWithFallback(pView.getContext(), vUri, false)) {
                    String vFromPageUrl = vUri.getQueryParameter("from_page_url");
                    if (mWebViewClientListener != null && !TextUtils.isEmpty(vFromPageUrl)) {
                        mWebViewClientListener.onTaPageInfoUpdate(vFromPageUrl);
                    }
                    TATracker.saveH5PositionInfo(vUri.getQueryParameter("from_position_url"));
                    return true;
                }
                if (mH5ProtocolManager.protocolParseUtils(pUrl, pView)) {
                    return true;
                }

                // Decoding comes after the protocol manager has seen the raw URL, so only the
                // bridge-scheme checks use the decoded form; on a malformed escape the exception
                // is logged and the undecoded URL is kept.
                try {
                    pUrl = URLDecoder.decode(pUrl, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    LogUtils.d(LOG_TAG, e.toString());
                }

                if (pUrl.startsWith("tuniubridge://return/")) {
                    vIWebViewSDK9.handlerReturnData(pUrl);
                    return true;
                } else if (pUrl.startsWith("tuniubridge://")) {
                    vIWebViewSDK9.flushMessageQueue();
                    return true;
                }
                return super.shouldOverrideUrlLoading(pView, pUrl);
            }
            return true;
        }
    }




    @Override
    public void onPageStarted(WebView pView, String pUrl, Bitmap pFavicon) {
        if (!PatchProxy.proxy(new Object[]{pView, pUrl, pFavicon}, this, changeQuickRedirect, false, 960, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            // The listener hears of the start before the parent client does.
            if (mWebViewClientListener != null) {
                mWebViewClientListener.onWebViewPageStarted(pView, pUrl, pFavicon);
            }
            super.onPageStarted(pView, pUrl, pFavicon);

            // Current city and coordinates are packed into JSON for zipLocation; if serialisation
            // throws, an empty string is stored instead.
            JavaScriptInfo vInfo = new JavaScriptInfo();
            vInfo.mName = AppConfigLib.getCurrentCityName();
            vInfo.mCode = AppConfigLib.getCurrentCityCode();
            vInfo.mLetter = AppConfigLib.getCurrentCityLetter();
            vInfo.mLat = String.valueOf(AppConfigLib.sLat);
            vInfo.mLng = String.valueOf(AppConfigLib.sLng);
            vInfo.mAddress = AppConfigLib.getCurrentAddress();

            String zipLocation = "";
            try {
                zipLocation = JsonUtil.toJson(vInfo);
            } catch (RuntimeException e) {
                zipLocation = "";
                LogUtils.d(LOG_TAG, "zipLocation encode IOException");
            }
            // The JSON is spliced between single quotes in the script, so its text becomes part of
            // a JavaScript string literal.
            pView.loadUrl("javascript:window.localStorage.setItem('zipLocation','" + zipLocation + "')");

            pView.loadUrl("javascript:window.localStorage.setItem('appVersion','" + NetUtils.getAppVersionName() + "')");
            // Token and phone values are written only for URLs that NetUtils.isAppPage accepts;
            // other pages get only location, version, client type and device type.
            boolean appPage = NetUtils.isAppPage(pUrl);
            if (appPage) {
                pView.loadUrl("javascript:window.localStorage.setItem('app_imei','" + TokenIdProvider.getToken(
                        pView.getContext().getApplicationContext()) + "')");
            }

            pView.loadUrl("javascript:window.localStorage.setItem('clientType','" + String.valueOf(AppConfigLib.CLIENT_TYPE) + "')");
            pView.loadUrl("javascript:window.localStorage.setItem('deviceType','" + String.valueOf(AppConfigLib.DEVICE_TYPE) + "')");

            if (appPage) {
                // The token key holds the token Base64-encoded from its bytes in the platform
                // default charset, while app_imei holds the same token as plain text.
                pView.loadUrl("javascript:window.localStorage.setItem('token','" + Base64.encodeToString(
                        TokenIdProvider.getToken(pView.getContext().getApplicationContext()).getBytes(Charset.defaultCharset()),
                        Base64.DEFAULT) + "')");
                pView.loadUrl("javascript:window.localStorage.setItem('telNum','" + AppConfigLib.getPhoneNumber() + "')");
            }
        }
    }

    @Override
    public void onPageFinished(WebView pView, String pUrl) {
        if (!PatchProxy.proxy(new Object[]{pView, pUrl}, this, changeQuickRedirect, false, 961, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            // The parent runs first, then the listener, then the bridge script is injected so that
            // queued messages are dispatched only after it is in the page.
            super.onPageFinished(pView, pUrl);
            if (pView instanceof PullToRefreshWebView.InternalWebViewSDK9) {
                PullToRefreshWebView.InternalWebViewSDK9 vViewSDK9 = (PullToRefreshWebView.InternalWebViewSDK9) pView;
                if (mWebViewClientListener != null) {
                    mWebViewClientListener.onWebViewPageFinished(pView, pUrl);
                }
                String vJsBridge = "WebViewJavascriptBridge.js";
                if (vJsBridge != null) {
                    WebViewJsInjector.injectJs(pView, vJsBridge);
                }
                // Messages queued before the page finished are dispatched in list order, then the
                // queue is set to null so a later page finish does not resend them.
                if (vViewSDK9.getmStartupMessage() != null) {
                    for (BridgeMessage m : vViewSDK9.getmStartupMessage()) {
                        vViewSDK9.dispatchMessage(m);
                    }
                    vViewSDK9.setmStartupMessage(null);
                }
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 962, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // Each load error is recorded with the current time before the listener is told.
        AppInfoOperateProvider.getInstance().saveH5ErrorInfo(errorCode, description, failingUrl, System.currentTimeMillis());
        if (mWebViewClientListener != null) {
            mWebViewClientListener.onWebViewReceivedError(view, errorCode, description, failingUrl);
        }
        }
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (!PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 963, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
        super.onReceivedSslError(view, handler, error);

        // SSL errors are recorded under the fixed code -11, using the error's text and URL.
        AppInfoOperateProvider.getInstance()
                .saveH5ErrorInfo(-11, error.toString(), error.getUrl(), System.currentTimeMillis());
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        // The listener is called only when the proxy does not take the call and a listener is set.
        if (!PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 964, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported
                && mWebViewClientListener != null) {
            mWebViewClientListener.onPageCommitVisible(url);
        }
    }

    /**
     * Holds the values serialised into zipLocation; latitude and longitude are kept as their
     * String.valueOf text.
     */
    private static class JavaScriptInfo {
        public String mName;
        public String mCode;
        public String mLetter;
        public String mLat;
        public String mLng;
        public String mAddress;
    }
}
