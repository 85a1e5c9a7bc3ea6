/*
 * A pull-to-refresh WebView whose only addition is a public log tag. Its four constructors pass
 * their arguments straight to PullToRefreshWebView, so refresh and scrolling behavior all come
 * from that library base class.
 */
package com.veltezo.app.common.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class VeltezoWebView extends PullToRefreshWebView {
    /**
     * VeltezoChromeClient also uses this as its log tag.
     */
    public static final String LOG_TAG = VeltezoWebView.class.getSimpleName();

    public VeltezoWebView(Context context) {
        super(context);
    }

    public VeltezoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VeltezoWebView(Context context, Mode mode) {
        super(context, mode);
    }

    public VeltezoWebView(Context context, Mode mode, PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }
}
