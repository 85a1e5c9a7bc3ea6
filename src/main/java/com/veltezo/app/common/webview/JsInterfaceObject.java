/*
 * Reads values from an H5 page shown in a WebView and turns the page's answers into native
 * top-bar, share and navigation updates. The static methods inject javascript: URLs. Each URL
 * reads named DOM elements and passes their values to a bridge object such as
 * window.tn_app_top_bar or window.tn_app_share_advertise, and the nested classes declare
 * @JavascriptInterface methods with the matching names. Those methods are entered off the UI
 * thread, so each one that touches views checks the Activity first. It then posts a
 * JsCallBackRunnable, which checks the Activity again through a weak reference before running
 * startRun on the UI thread. Every method first offers the call to PatchProxy and returns at once
 * if a patch reports that it handles it.
 */
package com.veltezo.app.common.webview;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.ParseUtils;
import com.veltezo.app.common.nativetopbar.TopBarPopupWindow;
import com.veltezo.app.common.webview.h5.TopBarController;
import com.veltezo.app.common.webview.listener.IH5ActionListener;
import com.veltezo.app.common.webview.model.PictureModel;
import com.veltezo.app.common.webview.presenter.IH5ProtocolActionPresenter;
import com.veltezo.app.common.webview.presenter.IH5SharePresenter;
import com.veltezo.app.common.webview.presenter.IH5TopBarPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JS Interface object
 *
 */
public class JsInterfaceObject {
    /**
     * Redirect handle passed to each PatchProxy.proxy guard in the static methods below; each
     * nested class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag for the LogUtils calls in the nested classes, which reach this private constant through
     * the enclosing class.
     */
    private static final String LOG_TAG = JsInterfaceObject.class.getSimpleName();

    /**
     * Compared with equals against the back-home flag, so only the exact lowercase string matches.
     */
    private static final String FALSE = "false";
    private static final String UNDEFINED = "undefined";
    private static final String JOURNEY_HISTORY = "journey_history";
    // 从js获取的JsonArray中关于图片链接的对应key
    private static final String PICTURE_KEY = "imageUrl";

    /**
     * Requests the full set of page values in one pass: share data and top-bar flags, then title
     * data, then the back-home flag and the custom icon. Each loadUrl runs as a separate script,
     * so one that throws does not stop the ones after it. For example, reading .value on a missing
     * element throws inside that script only. Answers arrive later through the bridge methods, not
     * as return values.
     */
    public static void getDataFromJs(WebView webView) {
        // When an installed patch reports this call as supported, the patch has already run in its
        // place and the original body is skipped.
        if (PatchProxy.proxy(new Object[] {webView}, null, changeQuickRedirect,
                true, 985, new Class[] {WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Share data and the niuxin and search flags are requested first. The back-home and
        // custom-icon scripts below call back only if window.wrapper and window.tn_app_top_bar
        // exist on the page.
        setH5Share(webView);
        getTitleData(webView);

        // 从js中获取返回首页的状态
        webView.loadUrl("javascript:if(window.wrapper){window.wrapper.onBackHomePageReceived"
                + "(document.getElementById('top_bar_show_back').value)};");
        // 从js中获取头部定制信息
        webView.loadUrl("javascript:if(window.tn_app_top_bar){window.tn_app_top_bar.onTopBarCustomViewReceived"
                + "(document.getElementById('top_bar_custom_icon').value, "
                + "document.getElementById('top_bar_custom_link').value, "
                + "document.getElementById('top_bar_custom_type').value)};");
    }

    /**
     * get top bar title data from js
     * @param webView the target web view
     */
    public static void getTitleData(WebView webView) {
        // Title, subtitle and refresh flag come back together in one onTopBarContentReceived call.
        // This method is also used alone after a non-empty icon list, where only the title is
        // reloaded.
        if (PatchProxy.proxy(new Object[] {webView}, null, changeQuickRedirect,
                true, 986, new Class[] {WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // 从js中获取标题
        webView.loadUrl("javascript:if(window.tn_app_top_bar){window.tn_app_top_bar.onTopBarContentReceived"
                + "(document.getElementById('top_bar_title').value, "
                + "document.getElementById('top_bar_sub_title').value, "
                + "document.getElementById('top_bar_show_refresh').value)};");
    }

    /**
     * get share data and top bar flags from html page
     * @param webView the target web view
     */
    public static void setH5Share(WebView webView) {
        if (PatchProxy.proxy(new Object[] {webView}, null, changeQuickRedirect,
                true, 987, new Class[] {WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Share fields are requested before the two top-bar flags, each through its own script
        // guarded on window.tn_app_share_advertise.
        getShareData(webView);
        // 从js中获取牛信是否显示
        webView.loadUrl("javascript:if(window.tn_app_share_advertise){window.tn_app_share_advertise.onTopBarNiuXinReceived("
                + "document.getElementById('top_bar_show_niuxin').value)};");
        // 从js中获取搜索是否显示
        webView.loadUrl("javascript:if(window.tn_app_share_advertise){"
                + "window.tn_app_share_advertise.onTopBarSearchReceived"
                + "(document.getElementById('top_bar_show_search').value)};");
    }

    /**
     * 从js中获取分享数据
     * @param webView the target web view
     */
    public static void getShareData(WebView webView) {
        // Five of the seven scripts read .value or .src without a guard, so a missing element
        // makes that script throw and its callback is never made. The share-type script keeps 0
        // when its element is missing, so onShareTypeReceived is called whenever the bridge
        // exists. The mini-program script wraps its reads in try blocks, so onShareWxApp is still
        // called, with unread values left unset.
        if (PatchProxy.proxy(new Object[] {webView}, null, changeQuickRedirect,
                true, 988, new Class[] {WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // 从js中获取链接
        webView.loadUrl("javascript:if(window.tn_app_share_advertise){window.tn_app_share_advertise.onShareLinkReceived"
                + "(document.getElementById('shareLink').value)};");
        // 从js中获取标题
        webView.loadUrl("javascript:if(window.tn_app_share_advertise){window.tn_app_share_advertise.onShareTitleReceived"
                + "(document.getElementById('shareTitle').value)};");
        // 从js中获取图片
        webView.loadUrl("javascript:if(window.tn_app_share_advertise){window.tn_app_share_advertise.onShareImgReceivedImg"
                + "(document.getElementById('shareImg').src)};");
        // 从js中获取原始链接
        webView.loadUrl("javascript:if(window.tn_app_share_advertise){window.tn_app_share_advertise.onShareOriginLinkReceived"
                + "(document.getElementById('originLink').value)};");
        // 从js中获取分享类型
        webView.loadUrl("javascript:if (window.tn_app_share_advertise) {" +
                "var shareType = 0; " +
                "try {shareType = document.getElementById('shareType').value } catch (e) {}" +
                "window.tn_app_share_advertise.onShareTypeReceived(shareType)}");
        // 从js中获取分享描述
        webView.loadUrl("javascript:if(window.tn_app_share_advertise){"
                + "window.tn_app_share_advertise.onShareContentReceived"
                + "(document.getElementById('shareDesc').value)};");
        // 从js中获取分享小程序
        webView.loadUrl("javascript:if(window.tn_app_share_advertise){"
                + "var shareWxAppId;var wxProgramPath;var wxProgramImageURL;var wxProgramDesc;"
                + "try{wxProgramPath=document.getElementById('wxProgramPath').value;"
                + "shareWxAppId=document.getElementById('shareWxAppId').value}catch(e){}"
                + "try{wxProgramImageURL=document.getElementById('wxProgramImageURL').src}catch(e){}"
                + "try{wxProgramDesc=document.getElementById('wxProgramDesc').value}catch(e){}"
                + "window.tn_app_share_advertise.onShareWxApp"
                + "(wxProgramPath,shareWxAppId,wxProgramImageURL,wxProgramDesc)};");
    }

    /**
     * Runnable that keeps only a weak reference to its Activity, so a queued callback neither
     * holds a closed screen in memory through this field nor runs against it. Subclasses put their
     * work in startRun.
     */
    abstract static class JsCallBackRunnable<T extends Activity> implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /*
        * 存放Activity的弱引用
        * */
        private WeakReference<T> mActivityReference;

        JsCallBackRunnable(T activity) {
            mActivityReference = new WeakReference<T>(activity);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 993, new Class[] {},
                    Void.TYPE).isSupported) {
                return;
            }
            // get() returns null once the Activity has been collected. Together with isFinishing,
            // this skips the work for a screen that is gone or closing.
            Activity activity = mActivityReference.get();
            if (null != activity && !activity.isFinishing()) {
                // Callers already post this runnable with runOnUiThread or a main-thread Handler.
                // When run() is already on the UI thread, runOnUiThread executes startRun
                // immediately instead of posting again.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 994, new Class[] {},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        startRun();
                    }
                });
            }
        }

        /**
         * Work done on the UI thread. It is called only when the Activity was still alive and not
         * finishing at run time.
         */
        public abstract void startRun();
    }

    /**
     * JS回调返回首页
     *
     */
    public static final class BackHomePageJsObj {
        public static ChangeQuickRedirect changeQuickRedirect;
        Activity mActivity;
        WebView mWebView;
        IH5ActionListener mH5ActionListener;
        IH5TopBarPresenter mTopBarPresenter;

        /**
         * Any of the four references may be null. Each bridge method checks the ones it needs and
         * returns early if any is missing.
         */
        public BackHomePageJsObj(Activity activity, IH5TopBarPresenter topBarPresenter,
                                 IH5ActionListener actionListener, WebView webView) {
            mActivity = activity;
            mWebView = webView;
            mTopBarPresenter = topBarPresenter;
            mH5ActionListener = actionListener;
        }

        /**
         * whether the back button returns to the home page
         * @param isBackHomePage "false" marks the back button as returning home
         */
        @JavascriptInterface
        public void onBackHomePageReceived(final String isBackHomePage) {
            if (PatchProxy.proxy(new Object[] {isBackHomePage},
                    this, changeQuickRedirect, false, 989, new Class[] {String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Checked before posting so nothing is queued for a closing screen; JsCallBackRunnable
            // checks again when the post runs.
            if (null == mActivity || mActivity.isFinishing() || null == mH5ActionListener) {
                return;
            }

            mActivity.runOnUiThread(new JsCallBackRunnable(mActivity) {
                @Override
                public void startRun() {
                    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 991, new Class[] {},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the exact string "false" yields true here. "true", "", null and "False"
                    // all yield false.
                    mH5ActionListener.setIsBackHomePage(FALSE.equals(isBackHomePage));
                }
            });
        }

        /**
         * JS传递顶部icon列表
         * @param iconList 传递过来的顶部icon列表
         */
        @JavascriptInterface
        public void onCommonTopBarIconListReceived(final String iconList) {
            if (PatchProxy.proxy(new Object[] {iconList},
                    this, changeQuickRedirect, false, 990, new Class[] {String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The web view is needed for the follow-up scripts and the presenter for the top-bar
            // update, so a missing one ends the call.
            if (null == mActivity || mActivity.isFinishing() || null == mWebView || null == mTopBarPresenter) {
                return;
            }

            // Posting is needed because the static helpers call WebView.loadUrl, which the WebView
            // expects on the UI thread, while this method is entered on the JavaScript bridge
            // thread.
            mActivity.runOnUiThread(new JsCallBackRunnable(mActivity) {
                @Override
                public void startRun() {
                    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 992, new Class[] {},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // Only null, "" and "[]" take the fallback that requests all page data again
                    // through getDataFromJs. A list written as "[ ]", with a space, counts as
                    // non-empty.
                    if (iconList == null || iconList.length() == 0 || iconList.equals("[]")) {
                        getDataFromJs(mWebView);
                    } else {
                        // The non-empty branch changes the top-bar style before reloading the
                        // title. It then hands the raw JSON list to the top-bar presenter reached
                        // through the controller, and finally requests share data. The back-home,
                        // custom-icon, niuxin and search scripts are not sent on this path.
                        mTopBarPresenter.updateTopBarStyle(10000, mWebView);
                        getTitleData(mWebView);
                        mTopBarPresenter.getTopBarController().getTopBarPresenter()
                                .initTopBarData(mActivity, iconList);
                        getShareData(mWebView);
                    }
                }
            });
        }

    }

    /**
     * Bridge for the window.tn_app_top_bar calls made by getTitleData and getDataFromJs: page
     * title, subtitle, refresh button and one custom icon.
     */
    public static final class TopBarJsObj {
        public static ChangeQuickRedirect changeQuickRedirect;
        Activity mActivity;
        TopBarController mTopBarController;

        public TopBarJsObj(Activity activity, IH5TopBarPresenter topBarPresenter) {
            mActivity = activity;

            // Only the controller is kept. With no presenter it stays null, and both bridge
            // methods then return early.
            if (null != topBarPresenter) {
                mTopBarController = topBarPresenter.getTopBarController();
            }
        }

        @JavascriptInterface
        public void onTopBarContentReceived(final String title, final String subTitle, final String isShowRefresh) {
            if (PatchProxy.proxy(new Object[] {title, subTitle, isShowRefresh},
                    this, changeQuickRedirect, false, 1009, new Class[] {String.class, String.class, String.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // Logged before the Activity checks, so calls that arrive for a closing screen still
            // appear in the log.
            LogUtils.info(LOG_TAG, "onTopBarContentReceived called, title is {}, subTitle is {}, "
                    + "isShowRefresh is {} ", title);
            if (null == mActivity || mActivity.isFinishing() || null == mTopBarController) {
                return;
            }

            // Posted because the controller changes views, which only the UI thread may do.
            mActivity.runOnUiThread(new JsCallBackRunnable(mActivity) {
                @Override
                public void startRun() {
                    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1011, new Class[] {},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // Title and subtitle are passed on as received, even when null or empty. The
                    // refresh view is only ever made visible here, never hidden: "true" or "TRUE"
                    // shows it, while "false", "1" or null leaves it unchanged.
                    mTopBarController.updateTitle(title, subTitle);
                    if (Boolean.parseBoolean(isShowRefresh)) {
                        mTopBarController.updateRefreshView(mActivity, View.VISIBLE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onTopBarCustomViewReceived(final String imageUrl, final String openUrl, final String key) {
            if (PatchProxy.proxy(new Object[] {imageUrl, openUrl, key},
                    this, changeQuickRedirect, false, 1010, new Class[] {String.class, String.class, String.class},
                    Void.TYPE).isSupported) {
                return;
            }
            if (null == mActivity || mActivity.isFinishing() || null == mTopBarController) {
                return;
            }
            // The icon description is built on the bridge thread and read later by the UI-thread
            // runnable. It is not modified after the post.
            final TopBarPopupWindow.IconModuleInfo info = new TopBarPopupWindow.IconModuleInfo();
            info.key = key;
            info.imageUrl = imageUrl;
            info.type = "image";
            info.isNeedShowTopBar = true;
            info.openUrl = openUrl;
            // The same URL serves as both the normal and the folded image. The type is fixed to
            // "image", and the icon is always marked to show in the top bar.
            info.fold_imageUrl = imageUrl;
            info.onIconClick = new CustomClick();

            mActivity.runOnUiThread(new JsCallBackRunnable(mActivity) {
                @Override
                public void startRun() {
                    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1012, new Class[] {},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    mTopBarController.getTopBarPresenter().addOnlyOneIcon(mActivity, info);
                }
            });

        }

        class CustomClick implements TopBarPopupWindow.OnIconClick {
            @Override
            public void onIconClick(View view, TopBarPopupWindow.IconModuleInfo info) {
            }
        }

    }

    /**
     * JS回调分享数据及顶部按钮
     *
     */
    public static final class ShareJsObj {
        public static ChangeQuickRedirect changeQuickRedirect;
        Activity mActivity;
        TopBarController mTopBarController;

        /**
         * Receives the share channel. When it is null, share types are only logged.
         */
        private IH5SharePresenter mSharePresenter;

        public ShareJsObj(Activity activity, IH5TopBarPresenter topBarPresenter,
                          IH5SharePresenter sharePresenter) {
            mActivity = activity;

            // A null presenter leaves mTopBarController null, which makes both top-bar flag
            // methods below return early.
            if (null != topBarPresenter) {
                mTopBarController = topBarPresenter.getTopBarController();
            }
            mSharePresenter = sharePresenter;
        }

        /**
         * get title from html page
         */
        @JavascriptInterface
        public void onShareTitleReceived(final String title) {
            if (PatchProxy.proxy(new Object[] {title},
                    this, changeQuickRedirect, false, 997, new Class[] {String.class}, Void.TYPE).isSupported) {
                return;
            }
            // This title callback, like the link, image, mini-program and origin-link callbacks,
            // only writes to the log; none of them stores its value or calls a presenter.
            LogUtils.info(LOG_TAG, "onShareTitleReceived called, title is {} ", title);
        }

        /**
         * get sharing url from html page
         */
        @JavascriptInterface
        public void onShareLinkReceived(final String link) {
            if (PatchProxy.proxy(new Object[] {link},
                    this, changeQuickRedirect, false, 998, new Class[] {String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.info(LOG_TAG, "onShareLinkReceived called, url is {}", link);
        }

        /**
         * get sharing icon from html page
         */
        @JavascriptInterface
        public void onShareImgReceivedImg(final String img) {
            if (PatchProxy.proxy(new Object[] {img},
                    this, changeQuickRedirect, false, 999, new Class[] {String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.info(LOG_TAG, "onShareImgReceivedImg called, img is {} ", img);
        }

        /**
         * 获取分享小程序的信息
         */
        @JavascriptInterface
        public void onShareWxApp(final String wxProgramPath, final String shareWxAppId,
                                 final String wxProgramImageURL, final String wxProgramDesc) {
            if (PatchProxy.proxy(new Object[] {wxProgramPath, shareWxAppId, wxProgramImageURL, wxProgramDesc},
                    this, changeQuickRedirect, false, 1000, new Class[] {String.class, String.class,
                            String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the path and app id are logged; the image URL and description are received but
            // not logged.
            LogUtils.info(LOG_TAG, "onShareWxApp called, " +
                    "wxProgramPath is {} ," +
                    "shareWxAppId is {}", wxProgramPath, shareWxAppId);
        }

        /**
         * 获取原始链接
         */
        @JavascriptInterface
        public void onShareOriginLinkReceived(final String link) {
            if (PatchProxy.proxy(new Object[] {link},
                    this, changeQuickRedirect, false, 1001, new Class[] {String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.info(LOG_TAG, "onShareOriginLinkReceived called, originUrl is {} ", link);
        }

        /**
         * 获取分享类型
         */
        @JavascriptInterface
        public void onShareTypeReceived(final String shareType) {
            if (PatchProxy.proxy(new Object[] {shareType},
                    this, changeQuickRedirect, false, 1002, new Class[] {String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.info(LOG_TAG, "onShareTypeReceived called, shareType is {} ", shareType);
            if (null != mSharePresenter) {
                // The type arrives as the DOM string, or as 0 when the script's default was kept.
                // It is converted to an int, with 0 passed as the default, before reaching
                // setShareChannel.
                mSharePresenter.setShareChannel(ParseUtils.toIntOrDefault(shareType, 0));
            }
        }

        /**
         * get sharing description content from html page
         */
        @JavascriptInterface
        public void onShareContentReceived(final String content) {
            if (PatchProxy.proxy(new Object[] {content},
                    this, changeQuickRedirect, false, 1003, new Class[] {String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The description is only logged; it is not passed on to the share presenter.
            LogUtils.info(LOG_TAG, "onShareContentReceived called, content is {} ", content);
            if (null == mActivity || mActivity.isFinishing()) {
                return;
            }

        }

        /**
         * 平台返回的是false和true
         */
        @JavascriptInterface
        public void onTopBarSearchReceived(final String isShowSearch) {
            if (PatchProxy.proxy(new Object[] {isShowSearch},
                    this, changeQuickRedirect, false, 1004, new Class[] {String.class}, Void.TYPE).isSupported) {
                return;
            }
            // With a null top-bar presenter the controller is null and the call returns early.
            if (null == mActivity || mActivity.isFinishing() || null == mTopBarController) {
                return;
            }

            mActivity.runOnUiThread(new JsCallBackRunnable(mActivity) {
                @Override
                public void startRun() {
                    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1006, new Class[] {},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // "true" in any letter case shows the search view; any other value, including
                    // null, hides it with GONE. For example, "True" gives VISIBLE and "yes" gives
                    // GONE.
                    mTopBarController.updateSearchView(mActivity, Boolean.parseBoolean(isShowSearch) ?
                            View.VISIBLE : View.GONE);
                }
            });
        }

        /**
         * 平台返回的是false和true
         */
        @JavascriptInterface
        public void onTopBarNiuXinReceived(final String isShowSearch) {
            // isShowSearch carries the value that setH5Share reads from top_bar_show_niuxin.
            if (PatchProxy.proxy(new Object[] {isShowSearch},
                    this, changeQuickRedirect, false, 1005, new Class[] {String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null == mActivity || mActivity.isFinishing() || null == mTopBarController) {
                return;
            }

            mActivity.runOnUiThread(new JsCallBackRunnable(mActivity) {
                @Override
                public void startRun() {
                    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1007, new Class[] {},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // Created inside startRun, so the Handler binds to the UI thread's looper and
                    // the delayed task also runs there.
                    Handler handler = new Handler();
                    // Waits 500 ms before acting. The delayed task is another JsCallBackRunnable,
                    // so it is dropped if the Activity has finished or been collected in the
                    // meantime.
                    handler.postDelayed(new JsCallBackRunnable(mActivity) {
                        @Override
                        public void startRun() {
                            if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1008, new Class[] {},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            // The message view is only ever shown, never hidden: "true" makes it
                            // VISIBLE after the delay, and anything else leaves it unchanged.
                            if (Boolean.parseBoolean(isShowSearch)) {
                                mTopBarController.updateMessage(mActivity, View.VISIBLE);
                            }
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * 魔法页的js交互接口
     */
    public static final class MagicScroll {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Listener told when the page reports that it has loaded; calls made while it is null are
         * ignored.
         */
        private IH5ActionListener mH5ActionListener;

        public MagicScroll(IH5ActionListener h5ActionListener) {
            onMagicLoaded(null);
            mH5ActionListener = h5ActionListener;
        }

        /**
         * 魔法页加载完成的回调
         */
        @JavascriptInterface
        public void onMagicLoaded(String name) {
            if (PatchProxy.proxy(new Object[] {name},
                    this, changeQuickRedirect, false, 995, new Class[] {String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null != mH5ActionListener) {
                // name is passed through unchanged, including null.
                mH5ActionListener.onMagicLoaded(name);
            }
        }
    }

    /**
     * 多张图片查看的js交互接口
     */
    public static final class MultiPictureJsObj {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Receives the parsed picture list. When it is null, onMultiPictureReceived does nothing,
         * not even parse the JSON.
         */
        private IH5ProtocolActionPresenter mH5ProtocolPresenter;

        public MultiPictureJsObj(IH5ProtocolActionPresenter h5ProtocolPresenter) {
            onMultiPictureReceived(null);
            mH5ProtocolPresenter = h5ProtocolPresenter;
        }

        /**
         * 获取多张图片查看所需的数据
         * @param json 图片数据的JsonArray
         */
        @JavascriptInterface
        public void onMultiPictureReceived(String json) {
            if (PatchProxy.proxy(new Object[] {json},
                    this, changeQuickRedirect, false, 996, new Class[] {String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mH5ProtocolPresenter != null) {
                try {
                    // The JSON is read as an array whose elements are used as maps keyed by field
                    // name. Raw types mean no element types are checked until the loop below reads
                    // them.
                    List<Map> pictureDatas = JsonUtil.fromJson(json, List.class);
                    // A null or empty result returns without calling the presenter.
                    if (pictureDatas == null || pictureDatas.isEmpty()) {
                        return;
                    }
                    List<PictureModel> modelList = new ArrayList<PictureModel>();
                    for (Map data : pictureDatas) {
                        // Entries whose imageUrl is missing or empty are skipped. For example,
                        // [{"imageUrl":"a.jpg"},{"imageUrl":""},{"title":"x"}] gives one model
                        // with picUrl "a.jpg". If every entry is skipped, setMultiPicture still
                        // receives an empty list.
                        if (!TextUtils.isEmpty((CharSequence) data.get(PICTURE_KEY))) {
                            PictureModel pictureModel = new PictureModel();
                            // Titles are not read from the JSON; every model gets an empty title.
                            pictureModel.picTitle = "";
                            pictureModel.picUrl = (String) data.get(PICTURE_KEY);
                            modelList.add(pictureModel);
                        }
                    }
                    mH5ProtocolPresenter.setMultiPicture(modelList);
                } catch (RuntimeException e) {
                    // Any RuntimeException is logged here at debug level, and the presenter is not
                    // called. This includes a ClassCastException when an element is not an object
                    // or when imageUrl holds a non-string value such as a number.
                    LogUtils.debug(LOG_TAG, e.toString());
                }
            }
        }
    }
}
