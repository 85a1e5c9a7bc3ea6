/*
 * Drives a pull-to-refresh web page screen. It sets up the WebView with a bridge client, a chrome
 * client, JavaScript interfaces and settings, holds back the page load until a passport token is
 * valid, and reacts to page, login, share and script-error callbacks. The constructor only stores
 * collaborators and starts a background handler thread. init() must run before loadUrl() and
 * before any page callback, because it registers with EventBus, installs the clients and creates
 * the bridge handler that onWebViewPageStarted uses. Page-timing state is reset when a page starts
 * and read by elapseTime, both on that one background thread, and destroy() stops the thread and
 * releases the WebView.
 */
package com.veltezo.app.common.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.PassportTokenStore;
import com.veltezo.app.Utils.CookieUtils;
import com.veltezo.app.Utils.DeviceUtils;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.ParseUtils;
import com.veltezo.app.bridge.BridgeCallback;
import com.veltezo.app.bridge.DefaultBridgeHandler;
import com.veltezo.app.common.dialog.IProgressDialog;
import com.veltezo.app.common.webview.h5.TopBarController;
import com.veltezo.app.common.webview.listener.ChromeClientListener;
import com.veltezo.app.common.webview.listener.IH5ActionListener;
import com.veltezo.app.common.webview.listener.WebViewClientListener;
import com.veltezo.app.common.webview.model.WindowInfo;
import com.veltezo.app.common.webview.presenter.H5ChooseFilePresenter;
import com.veltezo.app.common.webview.presenter.IH5ChooseFilePresenter;
import com.veltezo.app.common.webview.presenter.IH5ProtocolActionPresenter;
import com.veltezo.app.common.webview.presenter.IH5SharePresenter;
import com.veltezo.app.common.webview.presenter.IH5TopBarPresenter;
import com.veltezo.app.model.PassportTokenData;
import com.veltezo.app.model.SessionInputInfo;
import com.veltezo.app.model.event.LoginActivityCloseEvent;
import com.veltezo.app.model.event.LoginEvent;
import com.veltezo.app.model.event.ShareOKEvent;
import com.veltezo.app.processor.PassportTokenLoader;
import com.veltezo.appcatch.AppInfoOperateProvider;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;

/**
 * 负责整个页面逻辑。
 */
public class BaseH5Logic implements IH5ActionListener, WebViewClientListener, PassportTokenLoader.TokenCallback {

    /**
     * Uses the web view class's simple name, so log lines from this logic share that class's tag.
     */
    static final String LOG_TAG = VeltezoWebView.class.getSimpleName();

    /**
     * Prefix of a synthetic URL whose query ends with the style number; updateTopBarStyleByJs
     * appends the integer, so style 2 gives this prefix followed by "2".
     */
    protected static final String APP_TOPBAR_STYLE_JS = "http://m.travelapp.example" + "?" + BaseH5Logic.APP_TOPBAR_STYLE + "=";
    public static final String APP_TOPBAR_STYLE = "app_topbar_style";

    protected VeltezoWebView mVeltezoWebView;
    /**
     * Decides whether a pull gesture reloads the page; when false, the refresh listener only ends
     * the refresh animation.
     */
    boolean mCanReloadAfterRefresh = true;
    protected BridgeWebViewClient mWebViewClient;
    protected FragmentActivity mActivity;
    protected boolean mIsBackHomePage = false;
    protected IH5Action mIH5Action;
    /**
     * Inner WebView taken from the pull-to-refresh wrapper; destroy() sets it to null.
     */
    protected PullToRefreshWebView.InternalWebViewSDK9 mBaseWebView;
    protected IH5TopBarPresenter mTopBarPresenter;
    protected IH5ChooseFilePresenter mChooseFilePresenter;

    private ChromeClientListener mChromeClientListener;
    private H5BridgeHandler mH5BridgeHandlerManager;
    private IH5ProtocolActionPresenter mH5ProtocolActionPresenter;
    private IH5SharePresenter mSharePresenter;
    private H5ProtocolManager mH5ProtocolManager;
    private String mUrl;
    private boolean mPageCommitVisible;
    protected int mCacheMode;
    /**
     * Written only from tasks posted to mH5ElapseTime; that single thread runs the page-start
     * reset and the later timing report in the order they were posted.
     */
    volatile UrlHitHybridCacheModel mUrlHitHybridCacheModel = new UrlHitHybridCacheModel();
    /**
     * Handler on this instance's own background thread; only destroy() clears its queue and quits
     * its looper.
     */
    private final Handler mH5ElapseTime;
    /**
     * Counts automatic reloads triggered by onJsError, capped at three for the life of this
     * object; nothing in this class resets it.
     */
    private int mReloadCount = 0;

    protected static final String HTTP_TN_DYNAMIC_DOMAIN = "http://dynamic.m.travelapp.example";
    /**
     * 用于通讯的多图片浏览js对象‘id’
     */
    private static final String MULTI_PICTURE = "multiPicture";
    private static final String H5_MAGIC_SCROLL = "magic_scroll";

    /**
     * True while the current URL has asked for pull refresh, which makes onMagicLoaded ignore the
     * page's own report.
     */
    private volatile boolean mIsAllowPullRefresh = false;

    /**
     * H5分享信息js对象‘id’
     */
    private static final String SHARE_ADVERTISE = "tn_app_share_advertise";

    public static final String H5_GROUP_ROUTE_MULTI_PICTURE = "/multipicture";

    /**
     * The protocol presenter gets its share presenter and this listener before H5ProtocolManager
     * is built from it, so the manager starts with a configured presenter.
     */
    public BaseH5Logic(FragmentActivity activity, VeltezoWebView veltezoWebView, String url, IH5Action iH5Action,
        IH5ProtocolActionPresenter ph5ProtocolActionPresenter, IH5SharePresenter shareView) {
        mActivity = activity;
        mVeltezoWebView = veltezoWebView;
        mBaseWebView = (PullToRefreshWebView.InternalWebViewSDK9) mVeltezoWebView.getRefreshableView();
        mUrl = url;
        mIH5Action = iH5Action;
        mH5ProtocolActionPresenter = ph5ProtocolActionPresenter;
        mSharePresenter = shareView;
        mH5ProtocolActionPresenter.setH5SharePresenter(mSharePresenter);
        mH5ProtocolActionPresenter.setH5ActionListener(this);
        mH5ProtocolManager = new H5ProtocolManager(mActivity, mH5ProtocolActionPresenter, mIH5Action);
        mChooseFilePresenter = new H5ChooseFilePresenter(activity);
        // Each instance starts its own background-priority thread, which keeps running until
        // destroy() quits its looper.
        HandlerThread h5HandlerThread = new HandlerThread("h5-elapse", Process.THREAD_PRIORITY_BACKGROUND);
        h5HandlerThread.start();
        mH5ElapseTime = new Handler(h5HandlerThread.getLooper());
    }

    public void setChromeClientListener(ChromeClientListener chromeClientListener) {
        this.mChromeClientListener = chromeClientListener;
    }

    public void setCacheMode(int cacheMode) {
        this.mCacheMode = cacheMode;
    }


    /**
     * 获得标题栏控制器.
     * @return 标题栏控制器
     */
    public TopBarController getTopBarController() {
        // Returns null until mTopBarPresenter is assigned; this class never assigns it, so a
        // subclass must if a title bar is wanted.
        return mTopBarPresenter == null ? null : mTopBarPresenter.getTopBarController();
    }

    /**
     * Registers for events first, then configures the WebView, and only then builds the bridge
     * handler on that configured WebView.
     */
    public void init() {
        EventBus.getDefault().register(this);
        initWebView();
        mH5BridgeHandlerManager = new H5BridgeHandler(mActivity, mBaseWebView, mIH5Action);
        mH5BridgeHandlerManager.setSharePresenter(mSharePresenter);
        mH5BridgeHandlerManager.setH5ActionListener(this);
        mH5BridgeHandlerManager.addNativeFunctionForJs();
    }

    /**
     * 初始化WebChromeClient WebViewClient WebView
     */
    public void initWebView() {
        // The client is created even when mBaseWebView is null, but it is attached only when a
        // WebView exists.
        mWebViewClient = new BridgeWebViewClient();
        mWebViewClient.setH5ProtocolManager(mH5ProtocolManager);
        mWebViewClient.setWebViewClientListener(this);
        if (mBaseWebView != null) {
            mBaseWebView.setWebViewClient(mWebViewClient);
            VeltezoChromeClient client = new VeltezoChromeClient();
            // Reads mChromeClientListener at this moment, so setChromeClientListener must be
            // called before init() for the chrome client to receive it.
            client.setChromeClientListener(mChromeClientListener);
            client.setChooseFilePresenter(mChooseFilePresenter);
            client.setWebViewClientListener(this);
            mBaseWebView.setWebChromeClient(client);
            mBaseWebView.setmDefaultHandler(new DefaultBridgeHandler());
            //js->native interface
            mBaseWebView.addJavascriptInterface(new JsInterfaceObject.MultiPictureJsObj(mH5ProtocolActionPresenter), MULTI_PICTURE);
            mBaseWebView.addJavascriptInterface(new JsInterfaceObject.MagicScroll(this), H5_MAGIC_SCROLL);
            // ShareJsObj is given mTopBarPresenter's value at this moment; a presenter assigned
            // later does not reach this object.
            mBaseWebView.addJavascriptInterface(
                new JsInterfaceObject.ShareJsObj(mActivity, mTopBarPresenter, mSharePresenter), SHARE_ADVERTISE);

            WebSettings settings = mBaseWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(mVeltezoWebView.getContext().getDir("webcache", Context.MODE_PRIVATE).getPath());
            settings.setUseWideViewPort(true);
            settings.setSavePassword(false);
            // Reads mCacheMode here, so setCacheMode must come before init(); otherwise the
            // field's default of 0 is used.
            settings.setCacheMode(mCacheMode);
            enableWebContentDebugging();
            enableMixedContentMode();
            enableThirdPartCookies();
            mBaseWebView.setVerticalScrollBarEnabled(false);
            // Looks up setAllowUniversalAccessFromFileURLs by reflection on API 16 and above and
            // turns it off. Any failure, such as a missing method or an invocation error, is
            // logged and setup continues.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Method m = settings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                    if (m != null) {
                        m.invoke(settings, false);
                    }
                }
            } catch (Exception e) {
                LogUtils.error(LOG_TAG, e.toString());
            }

            // A pull reloads the page only while reloading is allowed; otherwise the refresh is
            // completed at once so the header does not stay open.
            mVeltezoWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

                @Override
                public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                    WebView webView = refreshView.getRefreshableView();
                    if (null != webView && mCanReloadAfterRefresh) {
                        LogUtils.debug(LOG_TAG, "The refresh advertise url: {}", webView.getUrl());
                        webView.reload();
                    } else {
                        mVeltezoWebView.onRefreshComplete();
                    }
                }
            });
            // Downloads are passed to NetUtils.openUrl instead of being handled inside the
            // WebView; empty URLs are ignored.
            mBaseWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                    if (!TextUtils.isEmpty(url)) {
                        StringBuilder downloadUrlBuilder = new StringBuilder(url);
                        if (startsWithHost(url, "http://" + AppConfigLib.getAppServerStatic()) ||
                            startsWithHost(url, HTTP_TN_DYNAMIC_DOMAIN)) {
                            downloadUrlBuilder.append("&uid=" + AppConfigLib.getSessionId());
                        }
                        NetUtils.openUrl(mActivity, downloadUrlBuilder.toString());
                    }
                }
            });
        }
    }

    private static boolean startsWithHost(String url, String prefix) {
        if (!url.startsWith(prefix)) {
            return false;
        }
        return url.length() == prefix.length() || "/?#:".indexOf(url.charAt(prefix.length())) >= 0;
    }

    /**
     * 加载链接
     */
    public void loadUrl() {
        // With a valid token, cookies are injected and the page loads now. Otherwise
        // checkPassportToken starts the token loader and returns false, and onTokenLoaded loads
        // mUrl later.
        if (checkPassportToken() && mBaseWebView != null) {
            mBaseWebView.loadUrl(mUrl);
            LogUtils.info(LOG_TAG, "loadUrl:{}", mUrl);
        }
    }

    /**
     * A count of 0 or below hides the red dot and any positive count shows it; the raw count is
     * also sent to the page under "top_bar_message".
     */
    public void onChatCountLoaded(int count) {
        if (mTopBarPresenter != null) {
            mTopBarPresenter.getTopBarController().updateMessageRed(count <= 0 ? View.GONE : View.VISIBLE);
        }
        //发给JS端
        if (mH5BridgeHandlerManager != null) {
            mH5BridgeHandlerManager.onNoticeChange("top_bar_message", count);
        }
    }




    /**
     * Unregisters first so no event arrives after the WebView is gone. It drops pending timing
     * tasks before quitting the looper, and detaches the WebView from its parent before destroying
     * it. After mBaseWebView becomes null, loadUrl's null check skips loading.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        if (mH5ElapseTime != null) {
            mH5ElapseTime.removeCallbacksAndMessages(null);
            mH5ElapseTime.getLooper().quit();
        }
        if (mBaseWebView != null) {
            if (mBaseWebView.getParent() != null) {
                ((ViewGroup) mBaseWebView.getParent()).removeView(mBaseWebView);
            }
            mBaseWebView.removeAllViews();
            mBaseWebView.destroy();
            mBaseWebView = null;
        }
    }

    /**
     * 打开网页调试
     */
    @TargetApi(19)
    private void enableWebContentDebugging() {
        // Turns on remote debugging only in debug builds on API 19 and above; this static switch
        // applies to every WebView in the process.
        if (AppConfigLib.isDEBUG() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @TargetApi(21)
    private void enableMixedContentMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, compatibility mode lets a secure page load some insecure
            // content; earlier versions keep the platform behaviour.
            mBaseWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 开启跨网页Cookies
     */
    @TargetApi(21)
    private void enableThirdPartCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Accepts third-party cookies for this WebView on API 21 and above only.
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptThirdPartyCookies(mBaseWebView, true);
        }
    }

    /**
     * @param webView WebView
     * @param uri Uri
     * @return 默认return false
     */
    @Override
    public boolean overrideWebUrl(WebView webView, Uri uri) {

        // False means this logic does not claim the URL; subclasses can override this to
        // intercept.
        return false;
    }

    @Override
    public void onWebViewPageStarted(WebView webView, String url, Bitmap bitmap) {
        // The reset is posted to the timing thread so it runs before any elapseTime task posted
        // later for this page. start becomes 1 to mark a load in progress, and elapseTime sets it
        // back to 0.
        if (mH5ElapseTime != null) {
            mH5ElapseTime.post(new Runnable() {
                @Override
                public void run() {
                    mUrlHitHybridCacheModel.hintNum = 0;
                    mUrlHitHybridCacheModel.visitNum = 0;
                    mUrlHitHybridCacheModel.url = url;
                    mUrlHitHybridCacheModel.start = 1;
                }
            });
        }

        // mH5BridgeHandlerManager is created in init(), so a page start before init() would fail
        // here.
        mH5BridgeHandlerManager.remoteAllNoticeCallBack();
        onTaPageInfoUpdate(url);

        // Pull refresh is decided again from the URL of every page that starts.
        onPullRefreshAllow(url);
    }

    @Override
    public void onTaPageInfoUpdate(String url) {
        // Stores the current URL in the activity's intent under "h5_ta_url" before calling
        // replaceCurrentScreen, so the extra already holds this url when that call runs.
        mActivity.getIntent().putExtra("h5_ta_url", url);
        if (mIH5Action != null) {
            mIH5Action.replaceCurrentScreen(mActivity, null);
        }
    }


    @Override
    public void onWebViewPageFinished(WebView webView, String url) {
        // Set here as well as in onPageCommitVisible, so either callback marks the page as shown.
        mPageCommitVisible = true;
        mVeltezoWebView.onRefreshComplete();
        // Each injected script first checks that its interface exists, so pages without it raise
        // no error. The first passes the multiPictureDataSource value to the multiPicture object,
        // and the second passes support_magic_scroll to the magic_scroll object.
        webView.loadUrl("javascript:if(window.multiPicture){window.multiPicture.onMultiPictureReceived"
            + "(document.getElementById('multiPictureDataSource').value)};");
        // Re-enables reload-on-pull after each finished page; a later onMagicLoaded with a nonzero
        // status clears it again.
        mCanReloadAfterRefresh = true;
        webView.loadUrl(
            "javascript:if(window.magic_scroll){window.magic_scroll.onMagicLoaded"
                + "(document.getElementById('support_magic_scroll').value)};");
    }

    @Override
    public void onWebViewReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Ends the refresh animation and, only if the activity implements IProgressDialog and is
        // not finishing, dismisses its progress dialog.
        mVeltezoWebView.onRefreshComplete();
        if (!mActivity.isFinishing()) {
            if (mActivity instanceof IProgressDialog) {
                ((IProgressDialog) mActivity).dismissProgressDialog();
            }
        }
    }

    @Override
    public void onPageCommitVisible(String url) {
        // Once true, this flag stays true for this object; LoginActivityCloseEvent reads it.
        mPageCommitVisible = true;
    }


    /**
     * Empty hook for subclasses; updateTopBarStyleByJs routes the synthetic style URL here.
     */
    public void updateTopBarStyle(String url) {

    }

    /**
     * 接收js Error
     *
     * @param consoleMessage
     */
    @Override
    public void onJsError(ConsoleMessage consoleMessage) {
        // Handles only ERROR-level messages. Those with a source id are saved with code 101 and
        // the message plus its line number.
        if (consoleMessage != null && consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            if (!TextUtils.isEmpty(consoleMessage.sourceId())) {
                AppInfoOperateProvider.getInstance().saveH5ErrorInfo(
                    101, consoleMessage.message() + "\n"
                        + consoleMessage.lineNumber(),
                    consoleMessage.sourceId(), System.currentTimeMillis());
            }
            // Reloads for this exact message text, at most three times; for example, a fourth
            // occurrence is only saved.
            if (mReloadCount < 3 && !TextUtils.isEmpty(consoleMessage.message()) &&
                consoleMessage.message().contains("ReferenceError: G is not defined")) {
                mReloadCount++;
                onRefresh();
            }
        }
    }

    @Override
    public void elapseTime(final H5BridgeHandler.ElapseTime elapseTime) {
        // Takes the application context on the calling thread so the background task needs no
        // activity.
        final Context context = mActivity.getApplicationContext();
        if (mH5ElapseTime != null) {
            mH5ElapseTime.post(new Runnable() {
                @Override
                public void run() {
                    if (elapseTime != null && !TextUtils.isEmpty(elapseTime.url)) {
                        mUrlHitHybridCacheModel.start = 0;
                        if (elapseTime.url.contains(mUrlHitHybridCacheModel.url)) {
                            H5ElapseTime h5ElapseTime = new H5ElapseTime();
                            h5ElapseTime.time = elapseTime.time;
                            h5ElapseTime.url = elapseTime.url;
                            h5ElapseTime.firstPaint = elapseTime.firstPaint;
                            h5ElapseTime.resourceLength = elapseTime.resourceLength;
                            h5ElapseTime.visitNum = mUrlHitHybridCacheModel.visitNum;
                            h5ElapseTime.hintNum = mUrlHitHybridCacheModel.hintNum;
                            // Derived from the copied counters, e.g. visitNum 10 and
                            // resourceLength 7 give 3. Both counters are then zeroed so the next
                            // report starts fresh.
                            h5ElapseTime.hasWebCache = h5ElapseTime.visitNum - h5ElapseTime.resourceLength;
                            h5ElapseTime.netType = DeviceUtils.getNetworkType(context);
                            mUrlHitHybridCacheModel.visitNum = 0;
                            mUrlHitHybridCacheModel.hintNum = 0;
                            // Serialization or save failures are swallowed, so timing reports
                            // never affect the page.
                            try {
                                String data = JsonUtil.toJson(h5ElapseTime);
                                LogUtils.info(BaseH5Logic.class.getSimpleName(), data);
                                AppInfoOperateProvider.getInstance()
                                    .saveEventInfo("H5PageTime",
                                        System.currentTimeMillis(), data);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            });
        }
    }

    /***
     * 通过js修改顶部样式
     * @param topBarStyle 顶部样式
     */
    @Override
    public void updateTopBarStyleByJs(final int topBarStyle) {
        // Style 3, for example, sends the prefix plus "3" to updateTopBarStyle, which does nothing
        // unless a subclass overrides it.
        updateTopBarStyle(APP_TOPBAR_STYLE_JS + topBarStyle);
    }

    /**
     * Empty hook; subclasses supply title handling.
     */
    @Override
    public void updateTitleFromUrl(String url, String defaultTitle, String refreshFlag) {

    }


    /**
     * Sets the title with an empty second argument, and does nothing when there is no top bar
     * presenter.
     */
    public void updateTitle(String title) {
        if (mTopBarPresenter != null) {
            mTopBarPresenter.getTopBarController().updateTitle(title, "");
        }
    }

    /**
     * If nothing has loaded yet, loadUrl goes through the token check. Otherwise cookies are
     * injected again before the reload, so the reload carries the new login.
     */
    public void onEvent(LoginEvent event) {
        if (TextUtils.isEmpty(mBaseWebView.getUrl())) {
            loadUrl();
        } else {
            CookieUtils.injectCookies(mActivity);
            mBaseWebView.reload();
        }
    }

    /**
     * If the login screen closes before this page has ever been shown, onBackClick either goes
     * back in history or closes the screen.
     */
    public void onEvent(LoginActivityCloseEvent event) {
        if (!mPageCommitVisible) {
            onBackClick();
        }
    }

    /**
     * 分享成功
     *
     * @param event
     */
    public void onEvent(ShareOKEvent event) {
        // Passes the WebView and the bridge handler so the share presenter can respond to the
        // page.
        mSharePresenter.onShareOk(mBaseWebView, mH5BridgeHandlerManager, event);
    }

    /**
     * 设置页面刷新状态
     */
    private void pullToRefreshStatus(boolean isNeed) {
        // Always sets reload-on-pull back to true. A true argument shows the header and allows
        // pulling from the top; a false one disables pulling.
        mCanReloadAfterRefresh = true;
        if (isNeed) {
            mVeltezoWebView.showHeaderlayout();
            mVeltezoWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mVeltezoWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void onBackClick() {
        // Steps back in WebView history first and only closes the activity with RESULT_CANCELED
        // when there is no history.
        if (mBaseWebView.canGoBack()) {
            mBaseWebView.goBack();
        } else {
            mActivity.setResult(Activity.RESULT_CANCELED);
            mActivity.finish();
        }
    }

    @Override
    public void setIsBackHomePage(boolean isBackHomePage) {
        // Stored for other components; this class never reads the flag itself.
        mIsBackHomePage = isBackHomePage;
    }

    @Override
    public boolean getIsBackHomePage() {
        return mIsBackHomePage;
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Also used by onJsError's limited automatic retry.
        mBaseWebView.reload();
    }

    /**
     * 关闭
     */
    @Override
    public void onClose() {
        // Finishes without setting a result, unlike onBackClick and onTaskOkClose.
        mActivity.finish();
    }

    /**
     * 分享
     */
    @Override
    public void onShare() {
        mSharePresenter.show(mBaseWebView);
    }

    /**
     * 消息
     */
    @Override
    public void onMessageClick() {
    }

    /**
     * 电话
     */
    @Override
    public void onPhoneCall() {
        // The popup uses the WebView as its anchor view.
        mH5ProtocolActionPresenter.showPhoneCallPopupWindow(mBaseWebView);
    }

    @Override
    public void onMagicLoaded(String support) {
        // A URL that already enabled pull refresh takes priority over the page's report.
        if (mIsAllowPullRefresh) {
            return;
        }
        int status = ParseUtils.toIntOrDefault(support, 0);
        pullToRefreshStatus(!(status == 0));
        mCanReloadAfterRefresh = status == 0;
        if (status != 0) {
            mVeltezoWebView.hideHeaderlayout();
        }
    }

    @MainThread
    private void onPullRefreshAllow(@Nullable String url) {
        if (!TextUtils.isEmpty(url) && url.contains("needPullRefresh")) {
            pullToRefreshStatus(true);
            mIsAllowPullRefresh = true;
        } else {
            pullToRefreshStatus(false);
            mVeltezoWebView.hideHeaderlayout();
            mIsAllowPullRefresh = false;
        }
    }

    /**
     * 请求获取通行证Token成功.
     *
     * @param token 通行证token
     */
    @Override
    public void onTokenLoaded(PassportTokenData token) {
        // Completes the wait started by checkPassportToken: saves the token, injects cookies from
        // it, then loads the pending mUrl.
        PassportTokenStore.saveToken(mActivity
            .getApplicationContext(), token);
        CookieUtils.injectCookies(mActivity);
        mBaseWebView.loadUrl(mUrl);
        LogUtils.info(LOG_TAG, "loadUrl:{}", mUrl);
    }

    @Override
    public void onWebPageStatusChanged(boolean bottomShow, boolean pullRefreshEnabled, boolean flingEnabled) {
        // Blocks fling when the page reports it as disabled, then applies the pull-refresh and
        // bottom-bar states.
        if (mIH5Action != null) {
            mIH5Action.setBlockFling(mActivity, !flingEnabled);
        }
        pullToRefreshStatus(pullRefreshEnabled);
        navBarStatus(bottomShow);
    }

    /**
     * Empty hook for subclasses that show a bottom navigation bar.
     */
    public void navBarStatus(boolean isShow) {

    }

    public boolean checkPassportToken() {
        // 如果已经加载了有效的通行证token，则可以访问h5页面，否则请求通行证token
        if (PassportTokenStore.hasValidToken(mActivity
            .getApplicationContext())) {
            // Cookies are injected on every successful check so the load that follows carries
            // them.
            CookieUtils.injectCookies(mActivity);
            return true;
        } else {
            // Builds the loader input from the current session id. Keying restartLoader on the new
            // loader's hashCode gives each request its own id. The false result tells loadUrl not
            // to load yet.
            SessionInputInfo input = new SessionInputInfo();
            input.sessionId = AppConfigLib.getSessionId();
            PassportTokenLoader tokenLoader = new PassportTokenLoader(mActivity, this, input);
            mActivity.getSupportLoaderManager().restartLoader(tokenLoader.hashCode(), null, tokenLoader);
            return false;
        }
    }

    /**
     * 多窗口状态改变
     */
    public void onMultiWindowChanged() {
        WindowInfo windowInfo = new WindowInfo();
        // status is 1 in multi-window mode and 0 otherwise; width and height come from the static
        // screen size in AppConfigLib.
        windowInfo.status = NetUtils.isInMultiWindow(mActivity) ? 1 : 0;
        windowInfo.width = AppConfigLib.sScreenWidth;
        windowInfo.height = AppConfigLib.sScreenHeight;
        try {
            String windowInfoJson = JsonUtil.toJson(windowInfo);
            // Sends the JSON to the page's "onMultiWindowsStatusChange" handler and ignores any
            // reply; a RuntimeException from encoding is only logged.
            mBaseWebView.callHandler("onMultiWindowsStatusChange", windowInfoJson, new
                BridgeCallback() {
                    @Override
                    public void onCallBack(Object responseData) {
                        //do nothing
                    }
                });
        } catch (RuntimeException e) {
            LogUtils.info(LOG_TAG, "onWindowSizeChanged() encode object failed. {}", e);
        }
    }

    @Override
    public void onTaskOkClose() {
        // Closes with RESULT_OK so the caller can tell a finished task from a cancel.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    /**
     * Extends the cache model so it inherits url, visitNum and hintNum and is the object
     * serialized for "H5PageTime"; its inherited start stays 0.
     */
    private class H5ElapseTime extends UrlHitHybridCacheModel {
        String time;
        int resourceLength;
        int hasWebCache;
        int netType;
        long firstPaint;
    }


    /**
     * start is 1 between a page start and the next timing report; url is the last started page;
     * visitNum and hintNum are the counters copied into each report.
     */
    private class UrlHitHybridCacheModel {
        int start;
        String url;
        int visitNum;
        int hintNum;

        public UrlHitHybridCacheModel() {
        }
    }
}
