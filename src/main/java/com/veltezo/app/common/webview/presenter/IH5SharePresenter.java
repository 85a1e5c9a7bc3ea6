/*
 * Declares how sharing from the web view works. The channel, advertise data and QR text can be set
 * in advance, or values can be passed straight to one of the two share overloads.
 */
package com.veltezo.app.common.webview.presenter;

import android.view.View;
import android.webkit.WebView;

import com.veltezo.app.bridge.BridgeCallback;
import com.veltezo.app.common.webview.H5BridgeHandler;
import com.veltezo.app.common.webview.model.AdvertiseShareResponseData;
import com.veltezo.app.model.event.ShareOKEvent;

public interface IH5SharePresenter {

    void setShareChannel(int channel);

    void setAdvertiseShareResponseData(AdvertiseShareResponseData data);

    void setQRShareData(String data);

    /**
     * Takes a whole response object together with a bridge callback; the other overload takes
     * loose title, subtitle, icon, link and partner fields.
     */
    void share(View view, AdvertiseShareResponseData data, int channel, boolean isMonkey, String monkeyText,
            BridgeCallback bridgeCallback);

    void show(View view);

    AdvertiseShareResponseData getShareData();

    void share(WebView webView, String title, String subtitle, String iconUrl, String url, String partner, int channel);

    /**
     * Receives the share-completed event along with the web view and the bridge handler.
     */
    void onShareOk(WebView webView, H5BridgeHandler handler, ShareOKEvent shareOKEvent);

    void openMiniProgram(String url);
}
