/*
 * Declares the web view's top bar. init supplies the views and initial title, and the other calls
 * act on what it stores. The controller built there is exposed, and the bar style is updated from
 * a position and view and on each page start.
 */
package com.veltezo.app.common.webview.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.veltezo.app.common.nativetopbar.NativeTopBar;
import com.veltezo.app.common.webview.h5.H5TransTopBar;
import com.veltezo.app.common.webview.h5.TopBarController;
import com.veltezo.app.common.webview.listener.IH5ActionListener;

public interface IH5TopBarPresenter {

    void init(Context context, WebView webView, H5TransTopBar transTopBar, NativeTopBar topBar, ProgressBar progressBar, ViewGroup header, String title);

    void setH5ActionListener(IH5ActionListener actionListener);

    TopBarController getTopBarController();

    void updateTopBarStyle(int position, View view);

    void onPageStart(String url, PullToRefreshWebView webView);
}
