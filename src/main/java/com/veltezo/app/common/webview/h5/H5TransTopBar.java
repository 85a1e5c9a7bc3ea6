/*
 * Inflates the transparent bar's layout into this LinearLayout and keeps its back, share, close
 * and refresh image buttons. TopBarController shows this bar for the thumbnail style. Through the
 * getters it sets click listeners on the buttons and toggles their visibility.
 */
package com.veltezo.app.common.webview.h5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.common.view.VeltezoImageView;
import com.veltezo.tnbt.library.R;

/**
 * 透明标题栏
 */
public class H5TransTopBar extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private VeltezoImageView mShare;
    private VeltezoImageView mClose;
    private VeltezoImageView mBack;
    private VeltezoImageView mRefresh;

    public H5TransTopBar(Context context) {
        super(context);
        initView();
    }

    public H5TransTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public H5TransTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the buttons exist as soon as the bar is built. Inflating
     * with this as root attaches the layout's children to this bar. The casts require those ids to
     * be VeltezoImageView in the layout.
     */
    void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1032,
                new Class[0], void.class).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.h5_top_bar_trans, this);
        mShare = (VeltezoImageView) findViewById(R.id.iv_tran_share);
        mClose = (VeltezoImageView) findViewById(R.id.iv_tran_close);
        mBack = (VeltezoImageView) findViewById(R.id.iv_tran_back);
        mRefresh = (VeltezoImageView) findViewById(R.id.iv_tran_refresh);
    }

    /**
     * Returned as plain View so callers can only set listeners and visibility.
     */
    public final View getBackView() {
        return mBack;
    }

    public final View getShareView() {
        return mShare;
    }

    public final View getCloseView() {
        return mClose;
    }

    public final View getRefreshView() {
        return mRefresh;
    }
}
