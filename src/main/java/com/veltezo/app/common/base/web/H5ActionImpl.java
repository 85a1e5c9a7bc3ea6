/*
 * Default IH5Action whose callbacks all have empty bodies. These cover login, registration,
 * top-bar visibility, fling blocking, search, returning home and screen replacement, so H5
 * requests routed here have no effect. Apart from the Robust patch hook, it keeps no state.
 */
package com.veltezo.app.common.base.web;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.veltezo.app.common.webview.IH5Action;

/**
 * 默认H5Action实现类，不对H5请求做任何处理
 */
@SuppressWarnings("WeakerAccess")
public class H5ActionImpl implements IH5Action {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void startLoginActivity(Context context) {
    }

    @Override
    public void startRegistActivity(Context context) {

    }

    @Override
    public void setTopBarStatus(Activity context, boolean visible) {

    }

    @Override
    public void setBlockFling(Activity activity, boolean isBlockFling) {

    }

    @Override
    public void goToSearch(Activity context, int cityId) {

    }

    @Override
    public void backToHome(Activity context) {

    }

    @Override
    public void replaceCurrentScreen(Activity context, String redirectUrl) {

    }
}
