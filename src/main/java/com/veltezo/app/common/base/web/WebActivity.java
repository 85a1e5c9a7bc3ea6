/*
 * Shows a URL from its launching intent in a pull-to-refresh web view. getIntentData reads the
 * title and URL plus the cache-mode, SSO-wrap and title-override flags, and finishes when the URL
 * is empty. initContentView binds views and gives them to a WebLogic that initializes, styles the
 * top bar and loads the page. When title override is on, it also exposes a JavaScript handler.
 * Page titles flow through updateTitle into WebLogic, optionally round-tripping through page
 * script back to MyHandler, and loading progress drives the progress bar.
 */
package com.veltezo.app.common.base.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.app.common.webview.H5Identifier;
import com.veltezo.app.common.webview.VeltezoWebView;
import com.veltezo.app.common.webview.listener.ChromeClientListener;
import com.veltezo.tnbt.library.R;

/**
 * Web activity
 */
@SuppressWarnings("WeakerAccess")
public class WebActivity extends BaseActivity implements H5Identifier, ChromeClientListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When the intent supplies a non-empty title, titles reported by the page are not applied in
     * updateTitle.
     */
    protected String mTitle;
    /**
     * Required: a null or empty URL finishes the activity and makes initContentView skip its
     * setup.
     */
    protected String mUrl;
    /**
     * -1 when the intent has no "H5_CACHE_MODE" extra; passed unchanged to WebLogic.setCacheMode.
     */
    protected int mCacheMode;
    protected PullToRefreshWebView.InternalWebViewSDK9 mBaseWebView;
    protected WebLogic mH5Logic;

    /**
     * Defaults to true when the extra is absent.
     */
    private boolean mNeedWrapSSO;
    /**
     * Defaults to false; when true, JavaScript is enabled and MyHandler is registered.
     */
    private boolean mNeedOverrideTitle;
    /**
     * Id of the page element whose value the injected script reads as the header title.
     */
    private static final String APP_WEB_PAGE_TITLE = "appTitle";

    /**
     * Filled by ButterKnife.bind(this) in initContentView; null before that.
     */
    @BindView(R.id.pull_refresh_webview)
    VeltezoWebView mVeltezoWebView;
    @BindView(R.id.pb_loading)
    ProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs only when no patch handles this call.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 427, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public int getContentLayout() {

        return R.layout.activity_web;
    }

    @Override
    public String getScreenName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 428, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Trace: with no intent the result is "", and with an intent lacking "h5_ta_url" it is
            // null.
            String h5TaUrl = "";
            Intent intent = this.getIntent();
            if (intent != null) {
                h5TaUrl = intent.getStringExtra("h5_ta_url");
            }
            return h5TaUrl;
        }
    }

    @Override
    public void getIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.getIntentData();
        // loadBasicIntent is called only here, so title and URL are read once, while loadIntent
        // also runs from onNewIntent.
        loadBasicIntent();
        loadIntent();
        // Covers both a missing and an empty "url" extra.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 430, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        loadIntent();
    }

    private void loadBasicIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 431, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
    }

    private void loadIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCacheMode = getIntent().getIntExtra("H5_CACHE_MODE", -1);
        mNeedWrapSSO = getIntent().getBooleanExtra("IS_NEED_URL_WRAP_SSO", true);
        mNeedOverrideTitle = getIntent().getBooleanExtra("IS_NEED_OVERRIDE_URL_TITLE", false);
    }

    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initContentView();

        // Matches the finish in getIntentData, so no web setup happens for an empty URL.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        ButterKnife.bind(this);

        setBlockFling(true);
        // If the web view is absent or failed to initialize, the activity is closed through
        // finishActivityOnCreate.
        if (mVeltezoWebView != null && mVeltezoWebView.isWebViewInitOK()) {
            mBaseWebView = (PullToRefreshWebView.InternalWebViewSDK9) mVeltezoWebView.getRefreshableView();
            mH5Logic = new WebLogic(this, mVeltezoWebView, mProgressBar, mTitle, mUrl, (ViewGroup) findViewById(R.id
                    .layout_header));
            // The listener is set before init and loadUrl, so progress and title callbacks from
            // the first load reach this activity.
            mH5Logic.setChromeClientListener(this);
            mH5Logic.setCacheMode(mCacheMode);
            mH5Logic.init();
            mH5Logic.updateTopBarStyle(mUrl);
            mH5Logic.loadUrl();
            // The registered name "handler" must match window.handler in the script built by
            // updateTitle.
            if (mNeedOverrideTitle) {
                mBaseWebView.getSettings().setJavaScriptEnabled(true);
                mBaseWebView.addJavascriptInterface(new MyHandler(), "handler");
            }
        } else {
            finishActivityOnCreate();
        }
    }

    @Override
    public void updateTitle(WebView webView, String jsTitle) {
        if (PatchProxy.proxy(new Object[]{webView, jsTitle}, this, changeQuickRedirect, false, 434, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A page title is applied only when the intent gave no title and the page title is
        // non-empty.
        if (!TextUtils.isEmpty(jsTitle) && TextUtils.isEmpty(mTitle)) {
            mH5Logic.updateTitle(jsTitle);
        }
        //wap版js传递title
        if (mNeedOverrideTitle) {
            // Produces
            // javascript:window.handler.updateHeaderTitle(document.getElementById('appTitle').value,
            // "<escaped title>"); the element value becomes the first argument and the page title
            // the fallback.
            StringBuffer titleBuffer = new StringBuffer();
            titleBuffer.append("javascript:window.handler.updateHeaderTitle(document.getElementById('")
                    .append(APP_WEB_PAGE_TITLE).append("').value, \"").append(escapeJsString(jsTitle)).append("\");");
            webView.loadUrl(titleBuffer.toString());
        }
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                // A char is at most 0xffff, so %04x always gives exactly four lowercase hex
                // digits.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    class MyHandler {
        public ChangeQuickRedirect changeQuickRedirect;

        @JavascriptInterface
        public void updateHeaderTitle(final String title, final String defaultTitle) {
            if (PatchProxy.proxy(new Object[]{title, defaultTitle}, this, changeQuickRedirect, false, 436, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }

            // JavaScript interface calls do not arrive on the UI thread, so the title update that
            // reaches views through mH5Logic is posted to it.
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 437, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // An empty or missing element value falls back to the page title passed as
                    // defaultTitle.
                    if (TextUtils.isEmpty(title)) {
                        mH5Logic.updateJSTitle(defaultTitle);
                    } else {
                        mH5Logic.updateJSTitle(title);
                    }
                }
            });
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        if (PatchProxy.proxy(new Object[]{new Integer(newProgress)}, this, changeQuickRedirect, false, 435, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The progress bar stays null until views are bound.
        if (mProgressBar == null) {
            return;
        }

        // Example: 42 keeps the bar visible at 42, and 100 or more hides it.
        mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        mProgressBar.setProgress(newProgress);
    }
}
