/*
 * Shows an in-app web page, either a remote address or an HTML string from the launch intent, in a
 * WebView with its own back arrow, title bar and loading bar. The intent is read first into
 * mLoadUrl, htmlStr and isPay. The WebView is then set up and a fresh app token is requested, and
 * only after that request answers, with success or error, does loadUrl put content in the view.
 * BridgeWebViewClient watches every page start: for some site paths it closes the screen or opens
 * the main screen, and it keeps mNowUrl and the title bar layout in step with the current page.
 * The hardware back key and the on-screen arrow share one rule: step back in web history,
 * otherwise ask for confirmation while paying, otherwise close.
 */
package com.veltezo.tnbt.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.ParseUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.Utils.ToastUtils;
import com.veltezo.app.common.base.BaseActivity;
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
import com.veltezo.tnbt.navigation.UpgradeDialogs;
import com.veltezo.tnbt.rn.load.RNApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Every method first passes its arguments and a fixed numeric id to PatchProxy.proxy. When the
 * result reports isSupported, the method returns at once, handing back the proxy's result where it
 * has one, and skips its own body.
 */
public class LoadOrderDetailH5Activity extends BaseActivity {

    /**
     * Static and shared by the proxy calls in this class; while it is null, each method runs its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.wv_loadh5v1)
    WebView mWebView;
    @BindView(R.id.pb_loading)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_normal_title)
    LinearLayout mLlNormalTitle;
    @BindView(R.id.img_trans_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Address of the most recently started page. It starts equal to mLoadUrl and is read by the
     * back handling to decide between going back and finishing.
     */
    private String mNowUrl;
    /**
     * Name of the private directory that holds the WebView's application cache.
     */
    private static final String CATCH_NAME = "webcache";
    /**
     * Full address built from the h5_url extra. It stays null when that extra is blank, and
     * loadUrl then skips the URL load.
     */
    private String mLoadUrl;
    /**
     * When true, leaving with no web history left asks for confirmation instead of closing.
     */
    private boolean isPay = false;
    /**
     * Inline HTML from the html extra. When it is set, loadUrl loads it after any URL load.
     */
    private String htmlStr;
    /**
     * Loader id for the passport token request. Reusing one id lets restartLoader replace an
     * earlier request instead of running a second one.
     */
    private static final int PASSPORT_TOKEN_ID = 10021;

    /**
     * Copies the launch extras into fields. setTitleStyle, loadUrl and the back handling read
     * those fields, so they see nulls or defaults for anything not set here.
     */
    @Override
    public void getIntentData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2043, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.getIntentData();
        Intent it = getIntent();
        if (it != null) {
            Bundle mBundle = it.getExtras();
            // Missing extras default to empty strings, and the blank checks below treat empty
            // strings as absent.
            String url = mBundle.getString("h5_url", "");
            String html = mBundle.getString("html", "");
            isPay = mBundle.getBoolean("isPay", false);
            if (!StringCheckUtil.isBlank(url)) {
                // Absolute addresses go through ApiUrl.convertMsiteUrl. Anything else is taken as
                // a path on the site base, so "/order/1" becomes the value of getMsiteBaseUrl()
                // followed by "/order/1".
                if (url.startsWith("http") || url.startsWith("https")) {
                    mLoadUrl = ApiUrl.convertMsiteUrl(url);
                } else {
                    mLoadUrl = ApiUrl.getMsiteBaseUrl() + url;
                }
            }

            if (!StringCheckUtil.isBlank(html)) {
                htmlStr = html;
            }

            // A string extra also named isPay overrides the boolean read above when it is not
            // blank. Callers can therefore pass either form, and ParseUtils.toBoolean turns the
            // text into the flag.
            if (!StringCheckUtil.isBlank(mBundle.getString("isPay"))) {
                isPay = ParseUtils.toBoolean(mBundle.getString("isPay"));
            }

            // Gives the page tracker a value before any page has started, so a back press during
            // the first load still has a path to test.
            mNowUrl = mLoadUrl;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_load_order_detail_h5;
    }

    @Override
    public String getScreenName() {
        return "H5页";
    }

    /**
     * Binds the views, sends the on-screen back arrow through goBack, and sets the title bar for
     * the requested address before anything loads.
     */
    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2044, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.initContentView();
        // This must run before any @BindView field is used, including the mImgBack call just
        // below.
        ButterKnife.bind(this);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2056, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                goBack();
            }
        });
        setTitleStyle(mLoadUrl);
    }


    /**
     * Configures the WebView, attaches the chrome and page clients, and only then starts the token
     * refresh that ends in the first page load.
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2045, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        WebSettings mSettings = mWebView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setDatabaseEnabled(true);
        // Pages are fetched from the network rather than the HTTP cache, so order details are not
        // shown from stale copies.
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The geolocation database lives in the app's private "database" directory.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mSettings.setGeolocationDatabasePath(dir);
        mSettings.setGeolocationEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setAppCacheEnabled(true);
        mSettings.setAppCachePath(this.getDir(CATCH_NAME, Context.MODE_PRIVATE).getPath());

        enableWebContentDebugging();
        enableMixedContentMode();

        // Handles the location permission prompt, load progress and page titles for every page the
        // WebView shows.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions
                    .Callback callback) {
                if (PatchProxy.proxy(new Object[]{origin, callback}, this, changeQuickRedirect, false, 2057, new Class[]{String.class, android.webkit.GeolocationPermissions
                        .Callback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The app's own prompt is shown first, and then the default handling runs.
                UpgradeDialogs.showGeolocationPrompt(LoadOrderDetailH5Activity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            public void onProgressChanged(WebView view, int newProgress) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 2058, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The bar is hidden once progress reaches 100 and shown for anything lower. For
                // example, 40 keeps it visible and filled to 40.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 2059, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each page's document title replaces the text in the native title bar.
                mTvTitle.setText(title);
                super.onReceivedTitle(view, title);
            }
        });


        // The page client is set before the token request starts, so even the first load passes
        // through BridgeWebViewClient.
        mWebView.setWebViewClient(new BridgeWebViewClient());
        resetToken(this);
    }

    /**
     * Remote inspection is turned on only in debug builds on KitKat or later. The runtime check
     * guards the API call that TargetApi marks.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void enableWebContentDebugging() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2046, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Enable remote debugging via chrome://inspect
        if (AppConfigLib.isDEBUG() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(AppConfigLib.isDEBUG()); // 允许使用Chrome DevTools远程
        }
    }

    /**
     * Compatibility mode lets secure pages load some insecure subresources instead of blocking all
     * of them.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void enableMixedContentMode() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2047, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Allow mixed content in webviews on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Watches each page start to close or redirect the screen for known site paths, and decides
     * which links leave the WebView.
     */
    class BridgeWebViewClient extends VeltezoWebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 2063, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(view, url, favicon);

            // Paths are compared as exact strings, so a trailing slash or a different case misses
            // every branch below.
            String urlPath = NetUtils.getPath(url);
            NetUtils.getHost(url);

            // Account, entry, login and binding pages of the site are not shown here; reaching one
            // closes the screen.
            if (urlPath.equals("/msite/mycenter") || urlPath.equals("/msite") || urlPath.equals("/msite/welcome") || urlPath.equals("/msite/tmclogin") || urlPath.equals("/msite/bind")) {
                finish();
            } else if (urlPath.equals("/msite/order/list")) {
                finish();
            } else if (urlPath.equals("/successPay") || urlPath.equals("/ttms/successPay")) {
                jumpToMain(true);
            } else if (urlPath.equals("/errorPay") || urlPath.equals("/ttms/errorPay")) {
                jumpToMain(true);
            }
            // This runs for every page, even one that triggered finish above, so mNowUrl and the
            // title bar always match the last started page.
            mNowUrl = url;
            setTitleStyle(mNowUrl);

        }

        /**
         * Returning true keeps the WebView from loading the address itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2064, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            boolean isOverrideUrlLoading = false;
            String urlPath = NetUtils.getPath(url);
            // Links with a blank path, or with "tel:" somewhere other than the start, are
            // swallowed: true is returned and nothing opens. A link that starts with "tel:" skips
            // this branch and is handed to the system below.
            if ((StringCheckUtil.isBlank(urlPath) || url.contains("tel:")) && !url.startsWith("tel:")) {
                isOverrideUrlLoading = true;
            } else {
                if (url != null) {
                    try {
                        // These schemes belong to other apps, so they are sent to the system as
                        // view intents and never loaded in the WebView.
                        if (url.startsWith("weixin://") //微信
                                || url.startsWith("alipays://") //支付宝
                                || url.startsWith("mailto://") //邮件
                                || url.startsWith("tel:")//电话
                                || url.startsWith("dianping://") //大众点评
                                ) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return isOverrideUrlLoading;
                    }
                    // All other links follow VeltezoWebViewClient's decision.
                    isOverrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
                }
            }
            return isOverrideUrlLoading;
        }
    }

    /**
     * 设置标题栏的样式
     */
    private void setTitleStyle(String url) {
        // Flight, train and hotel order detail pages draw their own header. For those the native
        // bar is hidden and the WebView moves to the top edge. Every other address, including a
        // null or empty one, shows the bar and pushes the WebView 45dp down below it.
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2048, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url) && (
                url.contains("/flight/order/detail/") ||
                        url.contains("/train/order/detail/") ||
                        url.contains("/hotel/detail/"))
                ) {
            mLlNormalTitle.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
            // The cast holds only while the WebView's parent in the layout is a RelativeLayout.
            // With any other parent it throws ClassCastException.
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeLayoutParams.setMargins(0, 0, 0, 0);
            // Setting the params back is what makes the view lay out again with the new top
            // margin.
            mWebView.setLayoutParams(relativeLayoutParams);
        } else {
            mLlNormalTitle.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeLayoutParams.setMargins(0, NetUtils.dpToPx(this, 45.0F), 0, 0);
            mWebView.setLayoutParams(relativeLayoutParams);
        }
    }

    /**
     * Asks the server for a fresh app token before the first load, so the appToken header carries
     * it. The page loads whether the request succeeds or fails. A blank token in the reply leaves
     * the stored token unchanged.
     */
    public void resetToken(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2049, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        new BaseEnqueueCallback<NewTokenInfo>() {
            @Override
            public void onResponse(NewTokenInfo data, boolean fromCache) {
                if (PatchProxy.proxy(new Object[]{data, new Byte(fromCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2060, new Class[]{NewTokenInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (!StringCheckUtil.isBlank(data.getToken())) {
                    AppConfigLib.setsAppToken(data.getToken());
                }

                loadUrl();
            }

            @Override
            public void onError(RestRequestException exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 2061, new Class[]{RestRequestException.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadUrl();
            }
        }.enqueue(RNApiConfig.getDirectUrlConstant(ApiUrl.refreshTokenUrl.getUrl(), true), "");
    }

    /**
     * Loads mLoadUrl, then htmlStr. When both are set, the HTML load is issued last and so
     * replaces the URL's page.
     */
    final void loadUrl() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2050, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!StringCheckUtil.isBlank(mLoadUrl)) {
            Map<String, String> extraHeaders = new HashMap<>();
            // Only the site's own host receives the appToken header; other hosts get an empty
            // header map.
            if (isMsiteHost(mLoadUrl)) {
                extraHeaders.put("appToken", AppConfigLib.getsAppToken());
            }
            if (!StringCheckUtil.isBlank(mLoadUrl)) {
                mWebView.loadUrl(mLoadUrl, extraHeaders);
            }
        }
        if (!StringCheckUtil.isBlank(htmlStr)) {
            // The default encoding and the charset in the MIME type both name UTF-8, so non-ASCII
            // text in the HTML string displays correctly.
            mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            mWebView.loadData(htmlStr, "text/html; charset=UTF-8", null);
        }
    }

    /**
     * Compares the URL's host with the site base's host, ignoring case, so hosts that differ only
     * in letter case match. A URL with no host, such as a bare path, returns false.
     */
    private static boolean isMsiteHost(String url) {
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(ApiUrl.getMsiteBaseUrl()).getHost();
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    /**
     * Back with web history steps back one page, except on the order list path, which closes the
     * screen. Back with no history asks for confirmation while paying and otherwise closes. Every
     * back press is consumed, and only other keys reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 2051, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            String urlPath = NetUtils.getPath(mNowUrl);
            if (urlPath.equals("order/list")) {
                finish();
            } else {
                mWebView.goBack();
            }
            return true;
        } else if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Keys other than back keep their default handling
            return super.onKeyDown(keyCode, event);
        } else if (isPay) {
            showPayOutDialog();
            return true;
        } else {
            finish();
            return true;
        }
    }

    /**
     * Applies the same back rule as onKeyDown for the on-screen arrow, so a change to one should
     * be made in both.
     */
    final void goBack() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2052, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String urlPath = NetUtils.getPath(mNowUrl);
        if (mWebView.canGoBack()) {
            if (urlPath.equals("order/list")) {
                finish();
            } else {
                mWebView.goBack();
            }
        } else if (isPay) {
            showPayOutDialog();
        } else {
            finish();
        }
    }

    /**
     * Only the confirming button gets a listener here; it opens the main screen on the order list.
     */
    private void showPayOutDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2053, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.createDialog(this, "提示", "确定要取消支付吗？", "确认取消", "继续支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2062, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                jumpToMain(true);
            }
        }, null).show();
    }

    /**
     * Starts NewMainActivity with startOrderList in its extras. No intent flags are set and this
     * activity is not finished, so it stays behind the new screen.
     */
    final void jumpToMain(boolean jumpToOrderList) {
        if (PatchProxy.proxy(new Object[]{new Byte(jumpToOrderList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2054, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this, NewMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("startOrderList", jumpToOrderList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Loader callbacks for the passport token request that getPassportToken starts.
     */
    private class PassportTokenDataLoader extends BaseLoaderCallback<PassportTokenInfo> {

        @Override
        public Loader<BaseServerResponse> createLoader() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2065, new Class[]{}, Loader.class);
            if (result.isSupported) {
                return (Loader) result.result;
            }
            return RestLoader.getRequestLoader(LoadOrderDetailH5Activity.this, ApiUrl.passportTokenUrl, "");
        }

        @Override
        public void onResponse(PassportTokenInfo data, boolean fromCache) {
            if (PatchProxy.proxy(new Object[]{data, new Byte(fromCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2066, new Class[]{PassportTokenInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Builds a passport sign-in address from the returned token plus fixed redirect and
            // failure addresses, and loads it. The loadUrl call that follows issues its own loads
            // later, so those take over the view whenever mLoadUrl or htmlStr is set.
            String token = data.getToken();
            String url = data.getPassportUrl() + "?token=" + token + "&redirect_url=http://cashier.sit.example/payc-web/cashier/m/00000000-CA00000000000&failed_url=http://www.baidu.com";
            mWebView.loadUrl(url);
            loadUrl();
        }

        @Override
        public void onError(RestRequestException exception) {

        }
    }


    /**
     * Each call restarts the loader under PASSPORT_TOKEN_ID. Any earlier result is dropped and a
     * new request runs, ending in PassportTokenDataLoader.
     */
    public void getPassportToken() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2055, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        getSupportLoaderManager().restartLoader(PASSPORT_TOKEN_ID, null, new PassportTokenDataLoader());
    }
}
