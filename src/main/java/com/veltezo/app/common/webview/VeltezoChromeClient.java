/*
 * Forwards WebView chrome events to optional listeners and a presenter, each set through a setter
 * after construction. Console messages are logged and passed to the web-client listener. Titles
 * and progress go to the chrome listener and are then passed to the WebChromeClient base.
 * File-upload requests from the three openFileChooser overloads go to the file-choosing presenter,
 * which records video when the accept type mentions video and otherwise opens a chooser for any
 * file type. An unset listener or presenter is checked before each use, and the event is then only
 * logged or passed to the base class.
 */
package com.veltezo.app.common.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.common.webview.listener.ChromeClientListener;
import com.veltezo.app.common.webview.listener.WebViewClientListener;
import com.veltezo.app.common.webview.presenter.IH5ChooseFilePresenter;

/**
 * this class is to handle action related to web chrome client.
 */
public class VeltezoChromeClient extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = VeltezoWebView.LOG_TAG;

    /**
     * Receives title and progress updates; may stay null.
     */
    private ChromeClientListener mChromeClientListener;

    /**
     * Receives every console message through onJsError; may stay null.
     */
    private WebViewClientListener mWebViewClientListener;

    /**
     * Starts file choosing or video recording for uploads; when null, upload requests do nothing
     * here.
     */
    private IH5ChooseFilePresenter mChooseFilePresenter;

    public void setChromeClientListener(ChromeClientListener listener) {
        mChromeClientListener = listener;
    }

    public void setChooseFilePresenter(IH5ChooseFilePresenter presenter) {
        mChooseFilePresenter = presenter;
    }

    public void setWebViewClientListener(WebViewClientListener webViewClientListener) {
        mWebViewClientListener = webViewClientListener;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 1013, new Class[]{ConsoleMessage.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Every console message is passed on, whatever its level, not only errors.
        LogUtils.info(LOG_TAG, "{} -- From line {}", consoleMessage.message(), consoleMessage.lineNumber());
        if (mWebViewClientListener != null) {
            mWebViewClientListener.onJsError(consoleMessage);
        }
        // Returning true tells the WebView the message was handled, so its own default console
        // logging is skipped.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 1014, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        LogUtils.debug(LOG_TAG, "VeltezoChromeClient onReceivedTitle, title is {}", title);
        if (null != mChromeClientListener) {
            mChromeClientListener.updateTitle(view, title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (PatchProxy.proxy(new Object[]{view, newProgress}, this, changeQuickRedirect, false, 1015, new Class[]{WebView.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (null != mChromeClientListener) {
            mChromeClientListener.onProgressChanged(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    // H5上传文件的入口
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        if (PatchProxy.proxy(new Object[]{uploadMsg}, this, changeQuickRedirect, false, 1016, new Class[]{ValueCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mChooseFilePresenter != null) {
            // The one-argument form always asks for any file type and gives no capture hint.
            mChooseFilePresenter.startFileChooser(uploadMsg, "*/*", null);
        }
    }


    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType}, this, changeQuickRedirect, false, 1017, new Class[]{ValueCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mChooseFilePresenter != null) {
            if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {
                mChooseFilePresenter.startRecordVideo(uploadMsg);
            } else {
                mChooseFilePresenter.startFileChooser(uploadMsg, "*/*", null);
            }
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {
        if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType, capture}, this, changeQuickRedirect, false, 1018, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mChooseFilePresenter != null) {
            if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {
                mChooseFilePresenter.startRecordVideo(uploadMsg);
            } else {
                // Only this overload passes the page's capture hint on to the chooser.
                mChooseFilePresenter.startFileChooser(uploadMsg, "*/*", capture);
            }
        }
    }

    // 引用各文件选择方法，避免被混淆移除
    public void cancelProguard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1019, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Each call passes null callbacks; with a presenter set, the empty accept types send them
        // to startFileChooser rather than to recording.
        openFileChooser(null);
        openFileChooser(null, "");
        openFileChooser(null, "", "");
        onShowFileChooser(null, null, null);
    }
}
