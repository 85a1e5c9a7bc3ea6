/*
 * Drives an H5 page's native top bar from the web content. The constructor wires a top bar
 * presenter to the translucent and common header views, and initWebView exposes two JavaScript
 * bridges. The overridden page and title callbacks call the base class first, then forward to the
 * presenter or to the top bar bridge. After each page finishes, a script sends the page's icon
 * list back through the wrapper bridge. initWebView must run before updateTitleFromUrl, which uses
 * the bridge object it creates.
 */
package com.veltezo.app.common.base.web;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.common.nativetopbar.NativeTopBar;
import com.veltezo.app.common.webview.BaseH5Logic;
import com.veltezo.app.common.webview.JsInterfaceObject;
import com.veltezo.app.common.webview.VeltezoWebView;
import com.veltezo.app.common.webview.h5.H5TransTopBar;
import com.veltezo.app.common.webview.presenter.H5TopBarPresenter;
import com.veltezo.tnbt.library.R;

public class WebLogic extends BaseH5Logic {
    /**
     * JavaScript name of the back-to-home bridge; the script in onWebViewPageFinished reaches it
     * as window.wrapper, so the two must match.
     */
    private final static String WRAPPER = "wrapper";
    /**
     * JavaScript name of the top bar bridge built in initWebView.
     */
    private final static String TOP_BAR = "tn_app_top_bar";
    public static ChangeQuickRedirect changeQuickRedirect;
    private ProgressBar mProgressBar;
    private ViewGroup mHeaderView;
    /**
     * Null until initWebView runs; kept so updateTitleFromUrl can push the title, keyword and
     * share text into the page bridge.
     */
    private JsInterfaceObject.TopBarJsObj mTopBarJsObj;

    public WebLogic(FragmentActivity activity, VeltezoWebView baseWebView,
                    ProgressBar progressBar, String url, String title, ViewGroup headerView) {
        super(activity, baseWebView, title, new H5ActionImpl(),
                new H5ProtocolActionPresenter(activity, baseWebView.getRefreshableView()),
                new H5SharePresenter(activity));

        mProgressBar = progressBar;
        mHeaderView = headerView;
        // Both headers are looked up in the activity's layout, so it must contain these ids;
        // commonTopBar is dereferenced on the next line.
        H5TransTopBar transTopBar = (H5TransTopBar) mActivity.findViewById(R.id.layout_trans_header);
        NativeTopBar commonTopBar = (NativeTopBar) mActivity.findViewById(R.id.layout_common_header);
        commonTopBar.setBottomLineVisible(View.VISIBLE);
        // The presenter takes the inherited mIH5Action and this object as its listener before init
        // binds it to both bars, the progress bar, the header and the start url.
        mTopBarPresenter = new H5TopBarPresenter(R.id.layout_header, mIH5Action);
        mTopBarPresenter.setH5ActionListener(this);
        mTopBarPresenter.init(mActivity, mBaseWebView, transTopBar, commonTopBar, progressBar, headerView, url);

    }

    @Override
    public void initWebView() {
        // When PatchProxy reports that a loaded patch handles this call, the patch runs and the
        // body below is skipped; the other methods begin with the same guard.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 439, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.initWebView();
        // The same presenter backs both bridges, so page calls to either one act on the same top
        // bar state.
        mTopBarJsObj = new JsInterfaceObject.TopBarJsObj(mActivity, mTopBarPresenter);
        mBaseWebView.addJavascriptInterface(mTopBarJsObj, TOP_BAR);
        mBaseWebView.addJavascriptInterface(new JsInterfaceObject.BackHomePageJsObj(mActivity, mTopBarPresenter, this, mBaseWebView),
                WRAPPER);
    }

    @Override
    public void updateTopBarStyle(String style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 440, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.updateTopBarStyle(style);
        mTopBarPresenter.getTopBarController().getTopBarPresenter()
                .changeStyleFromUrl(style, mVeltezoWebView, mProgressBar, mHeaderView);
    }

    @Override
    public void updateTitleFromUrl(String mTitle, String mKeyword, String mShareContent) {
        if (PatchProxy.proxy(new Object[]{mTitle, mKeyword, mShareContent}, this, changeQuickRedirect, false, 441, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.updateTitleFromUrl(mTitle, mKeyword, mShareContent);
        // Relies on initWebView having set mTopBarJsObj, because there is no null check here.
        mTopBarJsObj.onTopBarContentReceived(mTitle, mKeyword, mShareContent);
        JsInterfaceObject.setH5Share(mBaseWebView);
    }

    @Override
    public void navBarStatus(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 442, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.navBarStatus(show);
        // A hidden bar uses GONE rather than INVISIBLE, so it also gives up its layout space.
        mTopBarPresenter.getTopBarController().updateTopBar(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onWebViewPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false, 443, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onWebViewPageStarted(webView, url, bitmap);
        mTopBarPresenter.onPageStart(url, mVeltezoWebView);
    }

    @Override
    public void onWebViewPageFinished(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 444, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onWebViewPageFinished(webView, url);
        // The script does nothing unless window.wrapper exists. It then passes
        // onCommonTopBarIconListReceived the value of the element with id top_bar_icon_list, or an
        // empty string when the page has no such element.
        String jsUrl = "javascript:if(window.wrapper){" + "if(!document.getElementById('top_bar_icon_list')){" +
                "window.wrapper.onCommonTopBarIconListReceived('')}" + "else{" +
                "window.wrapper.onCommonTopBarIconListReceived(" +
                "document.getElementById('top_bar_icon_list').value)}};";
        webView.loadUrl(jsUrl);
    }

    // Refresh title
    public void updateJSTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 445, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checks both links, so a call made before the presenter or its controller exists does
        // nothing; an empty string goes as the second argument.
        if (mTopBarPresenter != null && mTopBarPresenter.getTopBarController() != null) {
            mTopBarPresenter.getTopBarController().updateTitle(title, "");
        }
    }
}
