/*
 * Hosts a WebView page for subclasses that supply only its address through getUrl. initContentView
 * finds the WebView. initData then sets an app cookie, configures settings, and installs a chrome
 * client that answers geolocation prompts and a page client that routes certain paths to the host
 * activity. It ends by refreshing the app token, and the page loads only after that refresh
 * returns or fails, with the token sent as an appToken header. mNowUrl, updated on every page
 * start, lets back decide whether the WebView or the caller handles the back key. Most methods
 * first offer the call to a Robust patch through PatchProxy and return early when a patch handles
 * it.
 */
package com.veltezo.tnbt.Fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.Loader;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.common.base.BaseFragment;
import com.veltezo.app.common.net.client.BaseEnqueueCallback;
import com.veltezo.app.common.net.client.BaseLoaderCallback;
import com.veltezo.app.common.net.client.RestLoader;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.app.common.webview.VeltezoWebViewClient;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.model.NewTokenInfo;
import com.veltezo.tnbt.model.PassportTokenInfo;
import com.veltezo.tnbt.rn.load.RNApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * h5基类
 */

public abstract class BaseH5Fragment extends BaseFragment {


    /**
     * Name of the app-private directory, created through getDir, that holds the WebView
     * application cache.
     */
    private static final String CATCH_NAME = "webcache";

    /**
     * Loader id for the passport-token request; reusing it in restartLoader replaces any earlier
     * request under the same id.
     */
    private static final int PASSPORT_TOKEN_ID = 10022;

    /**
     * Holds the Robust patch, if any, that PatchProxy consults before the default body of most
     * methods runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in initContentView; the settings, clients, loads and back navigation all
     * dereference it, so initData and loadUrl must not run before that.
     */
    WebView mWebView;

    /**
     * 获取当前URL
     */
    String mNowUrl;

    /**
     * 用于FragmentActivity被委托对象触发各种回调
     */
    public interface H5FragmentCallBack {
        /**
         * The host activity implements these to react to the page. Every call site checks
         * instanceof first, so a host without the interface simply ignores these page events.
         */
        void setLoginSp(String account, String pPopToken, boolean isCheck);

        void setVisibility(boolean isVisibility);

        void jumpToGlobalFlightActivity();

        void jumpToOrderListActivity();

        void jumpToLoginActivity();

    }

    /**
     * 获取Fragment 显示的UrL
     *
     * @return 加载的H5url
     */
    public abstract String getUrl();


    @Override
    public String getScreenName() {
        return "H5页";
    }

    @Override
    public int getContentLayout() {
        // The layout must contain a WebView with id wv_loadh5v1, which initContentView looks up.
        return R.layout.activity_loadh5v1;
    }

    @Override
    public void initContentView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 1842, new Class[0], void.class);

        if (proxyResult.isSupported) return;

        super.initContentView();
        mWebView = (WebView) mRootLayout.findViewById(R.id.wv_loadh5v1);

    }

    @Override
    public void initData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 1843, new Class[0], void.class);
        if (proxyResult.isSupported) return;

        super.initData();

        // The isApp cookie is set before any load, so the first page request already carries it.
        setCookie();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        // Pages are never served from the HTTP cache, so each load fetches from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Geolocation permission data is stored in the app-private database directory.
        settings.setGeolocationDatabasePath(getActivity().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setAppCacheEnabled(true);
        // The application cache goes to the private directory named by CATCH_NAME.
        settings.setAppCachePath(getActivity().getDir(CATCH_NAME, Context.MODE_PRIVATE).getPath());

        enableMixedContentMode();

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                PatchProxyResult permissionsShowPrompt = PatchProxy.proxy(new Object[]{origin, callback}
                        , this, changeQuickRedirect, false, 1850, new Class[]{String.class, GeolocationPermissions.Callback.class}, void.class);
                if (permissionsShowPrompt.isSupported) return;
                // Grants location only when the requesting origin has the same host as getUrl.
                // Passing false means the WebView does not remember the decision, so every prompt
                // is answered here again.
                callback.invoke(origin, isPageOrigin(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        mWebView.setWebViewClient(new VeltezoWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Object[] objects = new Object[]{view, url, favicon};
                PatchProxyResult page = PatchProxy.proxy(objects
                        , this, changeQuickRedirect, false, 1851, new Class[]{WebView.class, String.class, Bitmap.class}, void.class);
                if (page.isSupported) return;

                super.onPageStarted(view, url, favicon);

                // Kept for back, which compares it against getUrl to decide who handles the back
                // key.
                mNowUrl = url;
                String path = NetUtils.getPath(url);
                // The site's top-level pages call setVisibility(true) on the host; every other
                // path, for example /msite/order/detail, calls setVisibility(false).
                if (path.equals("/msite/welcome") || path.equals("/msite/approval")
                        || path.equals("/msite/mytrip") || path.equals("/msite/mycenter") || path.equals("/msite")) {
                    if (getActivity() instanceof H5FragmentCallBack) {
                        ((H5FragmentCallBack) getActivity()).setVisibility(true);
                    }
                } else {
                    if (getActivity() instanceof H5FragmentCallBack) {
                        ((H5FragmentCallBack) getActivity()).setVisibility(false);
                    }
                }

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult urlLoading = PatchProxy.proxy(new Object[]{view, url}
                        , this, changeQuickRedirect, false, 1852, new Class[]{WebView.class, String.class}, boolean.class);

                if (urlLoading.isSupported) return (boolean) urlLoading.result;

                // true tells the WebView not to load the URL itself, so a URL with a blank path or
                // containing tel: gets no further action here.
                boolean result = true;
                String path = NetUtils.getPath(url);
                if (!StringCheckUtil.isBlank(path) && !url.contains("tel:")) {
                    // Login and bind pages are handled natively: setLoginSp is called with an
                    // empty account, an empty token and false, and then the host opens its login
                    // screen.
                    if (path.equals("/msite/tmclogin") || path.equals("/msite/bind")) {
                        if (getActivity() instanceof H5FragmentCallBack) {
                            ((H5FragmentCallBack) getActivity()).setLoginSp("", "", false);
                            ((H5FragmentCallBack) getActivity()).jumpToLoginActivity();
                        }
                    } else if (path.equals("/msite/order/list")) { //跳转到订单List页
                        if (getActivity() instanceof H5FragmentCallBack) {
                            ((H5FragmentCallBack) getActivity()).jumpToOrderListActivity();
                        }
                    } else if (path.equals("/msite/globalflight")) {//跳转到国际机票
                        if (getActivity() instanceof H5FragmentCallBack) {
                            ((H5FragmentCallBack) getActivity()).jumpToGlobalFlightActivity();
                        }
                    } else {
                        try {
                            // These app schemes are handed to the system as ACTION_VIEW intents.
                            // If startActivity throws, for example when no installed app handles
                            // the scheme, returning false lets the WebView try the URL.
                            if ((url.startsWith("weixin://") || url.startsWith("alipays://")
                                    || url.startsWith("mailto://") || url.startsWith("dianping://"))) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                return true;
                            }
                        } catch (Exception e) {
                            return false;
                        }
                        // Any other URL follows the decision of VeltezoWebViewClient.
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return result;
            }
        });

        // Loading is left to the token refresh callbacks, so the page appears only after that
        // request completes or fails.
        resetToken(getActivity());
    }

    private boolean isPageOrigin(String origin) {
        String pageUrl = getUrl();
        if (StringCheckUtil.isBlank(origin) || StringCheckUtil.isBlank(pageUrl)) {
            return false;
        }
        String pageHost = Uri.parse(pageUrl).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(origin).getHost());
    }

    /**
     * 设置Cookie
     */
    private void setCookie() {
        if (PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 1844, new Class[0], void.class).isSupported) return;
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The cookie is scoped to the page URL returned by getUrl.
            cookieManager.setCookie(getUrl(), "isApp=1");

            // Before Lollipop, CookieSyncManager must sync before the cookie reaches the WebView's
            // store.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                CookieSyncManager.createInstance(getActivity()).sync();
        } catch (Exception e) {
            // Failures are only logged, so initData still goes on to configure and load the page.
            LogUtils.d("setCookie", e.getMessage());
        }
    }


    /***
     * 调用刷新token 接口
     */
    public void resetToken(Context activity) {

        if (PatchProxy.proxy(new Object[]{activity}
                , this, changeQuickRedirect, false, 1845, new Class[]{Context.class}, void.class
        ).isSupported) return;

        BaseEnqueueCallback baseEnqueueCallback = new BaseEnqueueCallback<NewTokenInfo>() {
            @Override
            public void onResponse(NewTokenInfo data, boolean isCache) {

                PatchProxyResult dataResult = PatchProxy.proxy(new Object[]{data, new Byte(isCache ? (byte) 1 : (byte) 0)}
                        , this, changeQuickRedirect, false, 1853, new Class[]{NewTokenInfo.class, boolean.class}, void.class);

                if (dataResult.isSupported) return;

                // A blank token keeps the app token already stored in AppConfigLib; the page loads
                // either way.
                if (!StringCheckUtil.isBlank(data.getToken())) {
                    AppConfigLib.setsAppToken(data.getToken());
                }
                loadUrl();
            }

            @Override
            public void onError(RestRequestException exception) {

                PatchProxyResult errorResult = PatchProxy.proxy(new Object[]{exception}
                        , this, changeQuickRedirect, false, 1854, new Class[]{RestRequestException.class}, void.class);

                if (errorResult.isSupported) return;

                // A failed refresh still loads the page, using whatever token AppConfigLib already
                // holds.
                loadUrl();
            }
        };

        baseEnqueueCallback.enqueue(RNApiConfig.getDirectUrlConstant(ApiUrl.refreshTokenUrl.getUrl(), true), "");
    }


    /**
     * 加载URl
     */
    final void loadUrl() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 1846, new Class[0], void.class);
        if (patchProxyResult.isSupported) return;

        // The app token travels as an appToken header on this request. It is read at call time, so
        // a token just stored by the refresh callback is the one sent.
        Map<String, String> additionalHttpHeaders = new HashMap<>();
        additionalHttpHeaders.put("appToken", AppConfigLib.getsAppToken());
        // A blank page URL skips loading altogether, leaving the WebView on whatever it showed
        // before.
        if (!StringCheckUtil.isBlank(getUrl())) {
            mWebView.loadUrl(getUrl(), additionalHttpHeaders);
        }
    }

    /**
     * 兼容模式下允许加载混合内容
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void enableMixedContentMode() {
        if (!(PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 1847, new Class[0], void.class).isSupported)) {
            // TargetApi only silences lint; this runtime check keeps older devices from calling
            // the API 21 setter. Compatibility mode lets an HTTPS page load some HTTP content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
    }

    public boolean back() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 1848, new Class[0], boolean.class);

        if (proxyResult.isSupported) return (boolean) proxyResult.result;

        // true means the WebView is on the fragment's root page and the caller should handle back
        // itself; otherwise the WebView goes back and the result is false. Example: getUrl
        // '…/approval' with mNowUrl '…/approval/' gives true. A null mNowUrl, before any page has
        // started, gives false and calls goBack.
        boolean result = true;
        if (getUrl().equals(mNowUrl) || (getUrl() + "/").equals(mNowUrl)) {
        } else {
            result = false;
            mWebView.goBack();
        }

        return result;
    }

    public void getPassportToken() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0]
                , this, changeQuickRedirect, false, 1849, new Class[0], void.class);

        if (proxyResult.isSupported) return;

        // restartLoader discards any loader already registered under PASSPORT_TOKEN_ID, so each
        // call issues a new request.
        this.getLoaderManager().restartLoader(PASSPORT_TOKEN_ID, null, new PassportTokenDataLoader());
    }

    /**
     * Fetches the passport token through the support LoaderManager and opens the passport login
     * page in the fragment's WebView.
     */
    private class PassportTokenDataLoader extends BaseLoaderCallback<PassportTokenInfo> {

        public ChangeQuickRedirect changeQuickRedirect;


        @Override
        public Loader<BaseServerResponse> createLoader() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0]
                    , this, changeQuickRedirect, false, 1855, new Class[0], Loader.class);

            // By default this requests ApiUrl.passportTokenUrl with an empty parameter string,
            // using the fragment's context.
            return proxyResult.isSupported ? (Loader) proxyResult
                    .result : RestLoader.getRequestLoader(BaseH5Fragment.this.getContext(), ApiUrl.passportTokenUrl, "");
        }

        @Override
        public void onResponse(PassportTokenInfo data, boolean fromCache) {
            if (PatchProxy.proxy(new Object[]{data, new Byte(fromCache ? (byte) 1 : (byte) 0)}
                    , this, changeQuickRedirect, false, 1856, new Class[]{PassportTokenInfo.class, boolean.class}, void.class).isSupported) {
                return;
            }

            String passportToken = data.getToken();
            String passportUrl = data.getPassportUrl();
            String retUrl = "http://cashier.sit.travel.example/payc-web/cashier/m/11048453-CA00000074045&failed_url=http://www.baidu.com";
            // The login URL appends the token and a redirect_url to the passport URL as query
            // parameters.
            String loginurl = passportUrl + "?token=" + passportToken + "&redirect_url=" + retUrl;

            mWebView.loadUrl(loginurl);
            loadUrl();
        }

        @Override
        public void onError(RestRequestException exception) {
        }
    }
}
