/*
 * Implements IH5ProtocolActionPresenter with inert behaviour. The constructor keeps the activity
 * and WebView, and every void action has an empty body. The two boolean queries, h5UpdateTitle and
 * toNativeActivity, always return false, and the setters for the share presenter, picture list and
 * action listener leave the object unchanged.
 */
package com.veltezo.app.common.base.web;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.veltezo.app.common.webview.listener.IH5ActionListener;
import com.veltezo.app.common.webview.model.PictureModel;
import com.veltezo.app.common.webview.presenter.IH5ProtocolActionPresenter;
import com.veltezo.app.common.webview.presenter.IH5SharePresenter;

import java.util.List;

/**
 * H5协议请求处理Presenter
 */
public class H5ProtocolActionPresenter implements IH5ProtocolActionPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IH5ActionListener mH5ActionListener;
    private IH5SharePresenter mSharePresenter;
    private FragmentActivity mActivity;
    private WebView mWebView; // h5 web view

    private PopupWindow mPhoneCallPopWindow;

    /**
     * Both references are stored as given; no null check is made.
     */
    public H5ProtocolActionPresenter(FragmentActivity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    @Override
    public boolean h5UpdateTitle(Uri uri, WebView webView) {
        // false for any URI, reporting that the title was not handled here.
        return false;
    }

    @Override
    public void currentWindowClose() {

    }

    @Override
    public void currentViewBack() {

    }

    @Override
    public void showLogoutDialog() {

    }

    @Override
    public boolean toNativeActivity(String url) {
        // false for any URL, null included.
        return false;
    }

    @Override
    public void jumpToHomeActivity() {

    }

    @Override
    public void loadLocation() {
    }

    @Override
    public void showPhoneCallPopupWindow(View anchorView) {

    }

    @Override
    public void setH5SharePresenter(IH5SharePresenter sharePresenter) {

    }

    @Override
    public void setMultiPicture(List<PictureModel> pictureList) {

    }

    @Override
    public void setH5ActionListener(IH5ActionListener h5ActionListener) {

    }
}
