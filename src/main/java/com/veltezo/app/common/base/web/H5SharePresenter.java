/*
 * Holds the share state for an H5 page and routes share requests through a chain of private
 * showShare overloads. Setters replace the share data, the channel and the QR string. show(View)
 * uses the stored data and channel, and the WebView share builds new data from its string
 * arguments. The six-argument share uses the caller's data and keeps its callback. Every path ends
 * in the five-argument showShare, which returns early when no live FragmentActivity is held;
 * onShareOk and openMiniProgram have empty bodies.
 */
package com.veltezo.app.common.base.web;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.bridge.BridgeCallback;
import com.veltezo.app.common.webview.H5BridgeHandler;
import com.veltezo.app.common.webview.model.AdvertiseShareResponseData;
import com.veltezo.app.common.webview.presenter.IH5SharePresenter;
import com.veltezo.app.model.event.ShareOKEvent;

/**
 * H5分享Presenter
 */
public class H5SharePresenter implements IH5SharePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = H5SharePresenter.class.getSimpleName();
    /**
     * h5分享实体类
     */
    private AdvertiseShareResponseData mData = new AdvertiseShareResponseData();

    private String mQRShareData;

    /**
     * 分享使用的bridge
     */

    private BridgeCallback mCallBackFunction;
    /**
     * 分享类型
     */
    private int mShareType;

    private FragmentActivity mActivity;
    private View mTargetView;

    /**
     * Only a FragmentActivity is kept; any other context leaves mActivity null, and every later
     * showShare call then returns at its guard.
     */
    public H5SharePresenter(Context context) {
        if (context instanceof FragmentActivity) {
            this.mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public AdvertiseShareResponseData getShareData() {
        // Returns the stored instance itself, so callers that change it change this presenter's
        // share data.
        return mData;
    }

    @Override
    public void setShareChannel(int channel) {
        // Channel read later by show(View).
        this.mShareType = channel;
    }

    @Override
    public void setAdvertiseShareResponseData(AdvertiseShareResponseData data) {
        this.mData = data;
    }

    @Override
    public void setQRShareData(String shareData) {
        this.mQRShareData = shareData;
    }

    /**
     * 分享入口
     */
    @Override
    public void show(View targetView) {
        if (PatchProxy.proxy(new Object[]{targetView}, this, changeQuickRedirect, false, 422, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses whatever data and channel the setters last stored.
        showShare(targetView, mData, mShareType);
    }

    /**
     * 显示分享.
     */
    private void showShare(View targetView, AdvertiseShareResponseData data, int channel) {
        if (PatchProxy.proxy(new Object[]{targetView, data, new Integer(channel)}, this, changeQuickRedirect, false, 423, new Class[]{View.class, AdvertiseShareResponseData.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults to onlyShare false and no picture URL.
        showShare(targetView, data, channel, false, null);
    }

    private void showShare(View targetView, AdvertiseShareResponseData data, int channel, boolean onlyShare, String
            sharePicUrl) {
        if (PatchProxy.proxy(new Object[]{targetView, data, new Integer(channel), new Byte(onlyShare ? (byte) 1 : (byte) 0), sharePicUrl}, this, changeQuickRedirect, false, 424, new Class[]{View.class, AdvertiseShareResponseData.class, Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // No activity, or one that is finishing, means nothing is shown.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

    }

    @Override
    public void share(View targetView, AdvertiseShareResponseData data, int channel, boolean onlyShare, String
            sharePicUrl, BridgeCallback callback) {
        if (PatchProxy.proxy(new Object[]{targetView, data, new Integer(channel), new Byte(onlyShare ? (byte) 1 : (byte) 0), sharePicUrl, callback}, this, changeQuickRedirect, false, 425, new Class[]{View.class, AdvertiseShareResponseData.class, Integer.TYPE, Boolean.TYPE, String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null data returns here, so a previously stored callback is kept.
        if (data == null) {
            return;
        }
        showShare(targetView, data, channel, onlyShare, sharePicUrl);
        // Stored after showShare returns and replaces any earlier callback.
        mCallBackFunction = callback;
    }

    @Override
    public void onShareOk(final WebView mWebView, final H5BridgeHandler mBridgeHandler, final ShareOKEvent event) {

    }

    @Override
    public void share(WebView webView, String url, String shareTitle, String content, String picUrl, String
            thumbUrl, int shareType) {
        if (PatchProxy.proxy(new Object[]{webView, url, shareTitle, content, picUrl, thumbUrl, new Integer(shareType)}, this, changeQuickRedirect, false, 426, new Class[]{WebView.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh object is built, so the stored mData is left unchanged by this share.
        AdvertiseShareResponseData data = new AdvertiseShareResponseData();
        data.content = content;
        data.imageUrl = picUrl;
        data.thumbUrl = thumbUrl;
        data.title = shareTitle;
        data.url = url;
        // The WebView is the target view, and shareType is used as the channel.
        showShare(webView, data, shareType);
    }

    @Override
    public void openMiniProgram(String id) {

    }

}
