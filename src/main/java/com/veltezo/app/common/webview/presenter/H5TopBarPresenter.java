/*
 * Connects a native top bar to a hosting web page. init stores the views and title, builds a
 * TopBarController for the header id, and attaches one click handler per bar button. Most handlers
 * forward to the IH5ActionListener given through setH5ActionListener and do nothing while none is
 * set. init must run before updateTopBarStyle, onPageStart or any click, because those dereference
 * the controller, web view and context it sets. A multi-click on the native bar animates the web
 * view back to its top.
 */
package com.veltezo.app.common.webview.presenter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.UriOpener;
import com.veltezo.app.common.nativetopbar.NativeTopBar;
import com.veltezo.app.common.nativetopbar.TopBarPopupWindow;
import com.veltezo.app.common.webview.IH5Action;
import com.veltezo.app.common.webview.h5.H5TransTopBar;
import com.veltezo.app.common.webview.h5.TopBarController;
import com.veltezo.app.common.webview.listener.IH5ActionListener;

public class H5TopBarPresenter implements IH5TopBarPresenter {

    /**
     * Holds the application context taken in init, used for hiding the keyboard, clearing icons
     * and opening URLs.
     */
    private Context mContext;
    private WebView mWebView;
    private TopBarController mTopBarController;
    private ProgressBar mProgressBar;
    private ViewGroup mHeaderView;
    /**
     * Set at construction and handed to the TopBarController built in init.
     */
    private int mHeaderId;
    /**
     * The title from init, reapplied with an empty second argument both at init and at every page
     * start.
     */
    private String mTitle;
    private IH5ActionListener mActionListener;
    private IH5Action mH5Action;

    /**
     * Stores only the header id and action, so every view-dependent field stays null until init
     * runs.
     */
    public H5TopBarPresenter(int headerId, IH5Action action) {
        mHeaderId = headerId;
        mH5Action = action;
    }

    @Override
    public void init(Context context, WebView webView, H5TransTopBar transTopBar, NativeTopBar topBar, ProgressBar progressBar, ViewGroup header, String title) {
        // Keeps the application context, while the controller built below still receives the
        // original context.
        mContext = context.getApplicationContext();
        mWebView = webView;
        mProgressBar = progressBar;
        mHeaderView = header;
        mTitle = title;
        // Registered on the native bar directly rather than through the controller.
        topBar.registerMultiClickListener(new OnMultiClick());
        mTopBarController = new TopBarController(context, transTopBar, topBar, mHeaderId);
        // Each handler reads mActionListener at click time, so a listener set after init still
        // receives these clicks.
        mTopBarController.registerBackClick(new BackClick());
        mTopBarController.registerRefreshClick(new RefreshClick());
        mTopBarController.registerCloseClick(new CloseClick());
        mTopBarController.registerShareClick(new ShareClick());
        mTopBarController.registerMessageClick(new MessageClick());
        mTopBarController.registerPhoneClick(new PhoneClick());
        mTopBarController.registerCallClick(new CallClick());
        mTopBarController.updateTitle(mTitle, "");
    }

    @Override
    public void setH5ActionListener(IH5ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public TopBarController getTopBarController() {
        return mTopBarController;
    }

    private class OnMultiClick implements NativeTopBar.OnMultiClickListener {
        // Scrolls the web page back to the top
        @Override
        public void multiClick() {
            // Animates scrollY from the current offset to 0 over 500 ms, so an offset of 1200
            // rolls back 1200 pixels in half a second.
            ObjectAnimator.ofInt(mWebView, "scrollY", new int[]{mWebView.getScrollY(), 0}).setDuration(500).start();
        }
    }

    @Override
    public void updateTopBarStyle(int position, View view) {
        // Delegates to the controller, adding the progress bar and header kept from init.
        mTopBarController.updateTopBarStyle(position, view, mProgressBar, mHeaderView);
    }
    @Override
    public void onPageStart(String url, PullToRefreshWebView webView) {
        // Restyles the bar for the new URL first, then restores the initial title, then clears
        // icons left from the previous page.
        mTopBarController.getTopBarPresenter().changeStyleFromUrl(url, webView, mProgressBar, mHeaderView);
        mTopBarController.updateTitle(mTitle, "");

        mTopBarController.getTopBarPresenter().cleanOldIcons(mContext);
    }

    class BackClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Hides the keyboard before either branch, so it is dismissed whether the click goes
            // home or goes back.
            NetUtils.hideKeyboard(mContext, mTopBarController.getBackView());
            // Going home needs all three conditions: a listener asking for it, a listener present,
            // and an Activity context; any other case falls through to ordinary back handling.
            if (mActionListener != null && mActionListener.getIsBackHomePage() && mContext instanceof Activity) {
                if (mH5Action != null) {
                    mH5Action.backToHome((Activity) mContext);
                }
            } else {
                // Shows the close button only when there is history and it is not already shown;
                // the back step itself is left to onBackClick.
                if (mWebView.canGoBack() && !mTopBarController.isShowClose()) {
                    mTopBarController.updateCloseView(View.VISIBLE);
                }
                if (mActionListener != null) {
                    mActionListener.onBackClick();
                }
            }
        }
    }

    class CloseClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (mActionListener != null) {
                mActionListener.onClose();
            }
        }
    }

    class MessageClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (mActionListener != null) {
                mActionListener.onMessageClick();
            }
        }
    }

    class PhoneClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (mActionListener != null) {
                mActionListener.onPhoneCall();
            }
        }
    }

    class RefreshClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (mActionListener != null) {
                mActionListener.onRefresh();
            }
        }
    }

    class ShareClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (mActionListener != null) {
                mActionListener.onShare();
            }
        }
    }

    class CallClick implements TopBarPopupWindow.OnIconClick {
        @Override
        public void onIconClick(View view, TopBarPopupWindow.IconModuleInfo iconModuleInfo) {
            // Icons with an empty or null openUrl do nothing when clicked.
            if (!TextUtils.isEmpty(iconModuleInfo.openUrl)) {
                UriOpener.openUrl(mContext, iconModuleInfo.openUrl);
            }
        }
    }
}
