/*
 * Shows one web page, whose address comes from the launching intent, in a WebView with scripting,
 * storage and location turned on, and adds native behavior around it. The base activity's hooks
 * run the setup in order: the intent is read, the views are bound, and then initData configures
 * the WebView, loads the page with an appToken header and schedules an upgrade check. That check
 * passes through a delayed handler message and a second delayed post, then a loader request whose
 * reply may show an upgrade dialog. mNowUrl is refreshed by the WebView client on every page
 * start, and it lets the back key choose between going back inside the page and the double-press
 * exit.
 */
package com.veltezo.tnbt.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.app.Utils.ExitHandler;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.app.common.net.client.BaseLoaderCallback;
import com.veltezo.app.common.net.client.RestLoader;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.app.common.webview.VeltezoWebViewClient;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.model.CheckUpgradeInputInfo;
import com.veltezo.tnbt.model.PassportTokenInfo;
import com.veltezo.tnbt.model.UpgradeDataInfo;
import com.veltezo.tnbt.navigation.UpgradeDialogs;

import java.util.HashMap;
import java.util.Map;

/**
 * Certain page paths are sent to the login screen, and a few app schemes are handed to other apps
 * instead of being loaded.
 */
public class LoadH5V1Activity extends BaseActivity {

    /**
     * H5URL
     */
    private String mLoadUrl;

    /**
     * 当前URL
     */
    private String mNowUrl;

    /**
     * Body of the upgrade request; checkoutUpdate fills it just before restarting the loader, and
     * createLoader reads it.
     */
    private CheckUpgradeInputInfo mInfo;

    /**
     * Used in milliseconds twice, once for the handler message and once for the follow-up post, so
     * the check starts about two seconds after initData.
     */
    private static final int LOW_PRIORITY_INIT_DELAYED = 1000; // 延迟1秒
    /**
     * Set to true only when a mandatory upgrade dialog is shown; after that no check is scheduled
     * and later replies are ignored.
     */
    private boolean isCheck = false;
    private ExitHandler mDoubleClickExit;
    private Dialog mNeededUpgradeDialog;

    private static final String CATCH_NAME = "webcache"; // h5缓存文件名

    private static final int HANDLER_LOW_PRIORITY_INIT = 2;
    /**
     * The two loader ids must differ, because restartLoader on an id replaces whatever request is
     * running under it.
     */
    private static final int CHECKVERSION_LOADER_ID = 10011;
    private static final int PASSPORT_TOKEN_ID = 10020;
    private static final int MAX_PROGRESS = 100;

    @BindView(R.id.wv_loadh5v1)
    WebView mWebView;

    @BindView(R.id.pb_loading)
    ProgressBar mProgressBar;

    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // mLoadUrl keeps the entry page for loading and for the geolocation host check, while
            // mNowUrl follows navigation; with no extra, both stay null and nothing is loaded.
            mLoadUrl = intent.getStringExtra("h5_url");
            mNowUrl = mLoadUrl;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_loadh5v1;
    }

    @Override
    public String getScreenName() {
        return "H5\u9875";
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // Binding must happen here, before initData touches mWebView and mProgressBar.
        ButterKnife.bind(this);
        // The back key only ends the activity when this handler reports that the exit should go
        // ahead.
        mDoubleClickExit = new ExitHandler(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "JavascriptInterface"})
    @Override
    public void initData() {
        super.initData();
        // Only queues a delayed message, so the page load below is not held up by the upgrade
        // check.
        checkTask();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 开启数据库存储
        webSettings.setDatabaseEnabled(true);
        // Pages always come from the network, while DOM storage, the database and the app cache
        // still persist in this app's private directories.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 设置定位数据库路径
        webSettings.setGeolocationDatabasePath(dir);
        // 开启定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        String appCachePath = getDir(CATCH_NAME, Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);

        enableMixedContentMode();
        // 处理定位权限请求
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 地理位置权限，仅授予H5页面自身的来源
                String allowedHost = mLoadUrl == null ? null : Uri.parse(mLoadUrl).getHost();
                boolean allow = allowedHost != null && origin != null && allowedHost.equalsIgnoreCase(Uri.parse(origin).getHost());
                // Passing false for retain means the decision is not remembered, so each new
                // request asks again.
                callback.invoke(origin, allow, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        mWebView.setWebViewClient(new BridgeWebViewClient());
        loadUrl();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void enableMixedContentMode() {
        // setMixedContentMode exists only from API 21, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= 21) {// android5.0以上允许混合内容
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void loadUrl() {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // Extra headers go only with this one request, not with links the page follows later.
        extraHeaders.put("appToken", AppConfigLib.getsAppToken());
        if (!StringCheckUtil.isBlank(mLoadUrl)) {
            mWebView.loadUrl(mLoadUrl, extraHeaders);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 这个方法是设置webview的goBack的方法，默认是监听返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            String mPath = NetUtils.getPath(mNowUrl);
            // For example, on /msite/mytrip a back press goes to the double-press exit even if
            // there is history, while on /msite/order/1 it goes back one page.
            if (mPath.equals("/msite/welcome") || mPath.equals("/msite/") || mPath.equals("/msite/approval") || mPath.equals("/msite/mytrip") || mPath.equals("/msite/mycenter")) {
                quiteActivity(keyCode, event);
            } else {
                mWebView.goBack(); // goBack()表示返回WebView的上一页面
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quiteActivity(keyCode, event); // 双击退出
            // Returning true stops the system from finishing the activity on the first press.
            return true; // 告诉系统，事件到这边就处理完了，已经消费掉了
        }
        return super.onKeyDown(keyCode, event);

    }

    private void quiteActivity(int keyCode, KeyEvent event) {

        if (mDoubleClickExit.handleBackKey(keyCode, event)) {
            onBackPressed(); // 结束activity
        }

    }

    /**
     * 设置用户登录状态
     *
     * @param userName 用户名
     * @param passWord 密码
     */
    private void setLoginSp(String userName, String passWord, boolean is_Login) {
        // is_login is always written. Logging out overwrites both stored values with empty
        // strings, while a login with a blank value leaves the old stored value in place.
        PreferenceUtils.putBoolean("is_login", is_Login, this);
        if (is_Login) {// 保存登录信息
            if (!StringCheckUtil.isBlank(userName)) {
                PreferenceUtils.putStringToApp("login_username", userName, this);
            }
            if (!StringCheckUtil.isBlank(passWord)) {
                PreferenceUtils.putStringToApp("login_password", passWord, this);
            }
        } else {
            PreferenceUtils.putStringToApp("login_username", "", this);
            PreferenceUtils.putStringToApp("login_password", "", this);
        }
    }

    /**
     * 跳转登陆页面
     */
    private void jumpToLoginActivity() {
        // 跳转到登录界面
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("fromWhere", "splash");
        startActivity(intent);
        // finish removes this page from the back stack, so backing out of login does not return
        // here.
        finish();
    }

    public void getPassportToken() {
        // restartLoader drops any earlier request under this id, so every call sends a fresh one.
        getSupportLoaderManager().restartLoader(PASSPORT_TOKEN_ID, null, new PassportTokenDataLoader());
    }

    /**
     * 启动低优先级初始化
     */
    private void checkTask() {
        mHandler.sendEmptyMessageDelayed(HANDLER_LOW_PRIORITY_INIT, LOW_PRIORITY_INIT_DELAYED);
    }

    /**
     * 启动校验数据更新
     */
    final void initCheckoutVersion() {
        // Once a mandatory dialog has been shown, no further check is scheduled.
        if (!isCheck) { // 尚未检查时延迟检测版本更新
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 检测版本更新
                    checkoutUpdate();
                }
            }, LOW_PRIORITY_INIT_DELAYED);
        }
    }

    /**
     * 请求版本更新检测
     */
    final void checkoutUpdate() {
        // A new object on each check, so createLoader always sends the current version name and
        // code.
        mInfo = new CheckUpgradeInputInfo();
        mInfo.versionName = NetUtils.getAppVersionName();
        mInfo.versionCode = NetUtils.getAppVersionCode();

        getSupportLoaderManager().restartLoader(CHECKVERSION_LOADER_ID, null, new CheckUpgradeLoader());
    }

    /**
     * 检测app更新
     */
    private void onCheckUpgrade(UpgradeDataInfo info) {
        // Nothing is shown when the reply has no reason. The dialog is always built, but it is
        // only shown when the upgrade is mandatory, and any exception is reported and then
        // swallowed.
        if (info != null && info.upgradeReason != null) {
            try {
                mNeededUpgradeDialog = UpgradeDialogs.createUpgradeDialog(this, info);
                if (info.isUpgradeNeeded) {
                    isCheck = true;
                    mNeededUpgradeDialog.show();
                }
            } catch (Exception e) {
                VeltezoCrashHandler.getInstance().sendExceptionLog(e);
            }
        }
    }

    /**
     * 低优先级初始化消息处理
     */
    private Handler mHandler = new Handler() {
        // Built with no Looper argument, it uses the thread that creates the activity, so
        // initCheckoutVersion runs on the main thread; other message codes are ignored.
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
            case HANDLER_LOW_PRIORITY_INIT:
                initCheckoutVersion();
                break;
            default:
                break;
            }
        }
    };

    /*
     * 加载更新检测
     */
    private class CheckUpgradeLoader extends BaseLoaderCallback<UpgradeDataInfo> {

        @Override
        public Loader<BaseServerResponse> createLoader() {
            return RestLoader.getRequestLoader(LoadH5V1Activity.this, ApiUrl.checkUpgradeUrl, mInfo);
        }

        @Override
        public void onResponse(UpgradeDataInfo result, boolean isCache) {

            // A reply that arrives after a mandatory dialog has already been shown is dropped.
            if (!isCheck) {
                onCheckUpgrade(result);
            }
        }

        @Override
        public void onError(RestRequestException exception) {

        }
    }

    // 通通卡获取token以及passportUrl
    private class PassportTokenDataLoader extends BaseLoaderCallback<PassportTokenInfo> {

        @Override
        public Loader<BaseServerResponse> createLoader() {

            // This request sends an empty string as its body.
            return RestLoader.getRequestLoader(LoadH5V1Activity.this, ApiUrl.passportTokenUrl, "");
        }

        @Override
        public void onResponse(PassportTokenInfo passportTokenInfo, boolean isCache) {
            String token = passportTokenInfo.getToken();
            // Builds the passport address with the token in the query, followed by fixed redirect
            // and failure addresses.
            String url = passportTokenInfo.getPassportUrl() + "?token=" + token + "&redirect_url=http://cashier.example/payc-web/cashier/m/11048453-CA00000074045&failed_url=http://www.baidu.com";
            mWebView.loadUrl(url);
            // Right afterwards, the entry page is requested again with the appToken header.
            loadUrl();
        }

        @Override
        public void onError(RestRequestException exception) {
        }
    }

    class BridgeWebViewClient extends VeltezoWebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updated at page start, so the back key logic sees the page that is loading, not the
            // last one to finish.
            mNowUrl = url;

        }

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean flag = false;
            String path = NetUtils.getPath(url);
            // Returning true keeps the WebView from loading the address, so a blank path or any
            // URL containing tel: is simply dropped.
            if (StringCheckUtil.isBlank(path) || url.contains("tel:")) {
                // 无路径或电话链接直接拦截
                flag = true;
            } else if (path.equals("/msite/tmclogin") || path.equals("/msite/bind")) {
                // 跳转登录界面
                // 清空保存的用户名密码
                String userName = "";
                String password = "";
                // Clears the stored credentials before opening the login screen, which also
                // finishes this activity.
                setLoginSp(userName, password, false);
                // 启动登录activity
                jumpToLoginActivity();
                flag = true;
            } else {
                if (url == null)
                    return false;
                try {
                    // The listed schemes are handed to the system; if no app can open one,
                    // startActivity throws and the catch returns false, which leaves the URL to
                    // the WebView.
                    if (url.startsWith("weixin://") // 微信
                            || url.startsWith("alipays://") // 支付宝
                            || url.startsWith("mailto://") // 邮箱
                            || url.startsWith("dianping://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // All other URLs are decided by the parent client.
                flag = super.shouldOverrideUrlLoading(view, url);
            }
            return flag;
        }
    }

}
