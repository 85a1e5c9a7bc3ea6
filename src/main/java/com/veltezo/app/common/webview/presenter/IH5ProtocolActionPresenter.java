/*
 * Declares the native actions a web page can trigger: going home, back and close, opening native
 * screens, updating the title, loading location, the phone popup, the logout dialog and setting
 * selected pictures.
 */
package com.veltezo.app.common.webview.presenter;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.veltezo.app.common.webview.listener.IH5ActionListener;
import com.veltezo.app.common.webview.model.PictureModel;

import java.util.List;

public interface IH5ProtocolActionPresenter {

    void jumpToHomeActivity();

    void currentViewBack();

    void currentWindowClose();

    void setH5ActionListener(IH5ActionListener actionListener);

    boolean toNativeActivity(String url);

    boolean h5UpdateTitle(Uri uri, WebView webView);

    void loadLocation();

    void showPhoneCallPopupWindow(View view);

    void showLogoutDialog();

    void setMultiPicture(List<PictureModel> selectedImages);

    /**
     * The share presenter is supplied from outside instead of being created by the implementation.
     */
    void setH5SharePresenter(IH5SharePresenter h5SharePresenter);
}
