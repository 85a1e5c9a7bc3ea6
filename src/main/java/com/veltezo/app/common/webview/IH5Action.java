/*
 * Declares the navigation actions a host screen provides for web pages, such as going home,
 * search, bar and fling settings, replacing the screen, and login or registration.
 * H5ProtocolManager calls only the login and registration methods.
 */
package com.veltezo.app.common.webview;

import android.app.Activity;
import android.content.Context;

public interface IH5Action {

    // 返回首页
    void backToHome(Activity activity);

    // 跳转到搜索界面
    void goToSearch(Activity activity, int type);

    // 更改顶栏状态
    void setTopBarStatus(Activity activity, boolean status);

    // 设置是否屏蔽滑动
    void setBlockFling(Activity activity, boolean status);

    // 替换当前页面
    void replaceCurrentScreen(Activity activity, String url);

    // 跳转到登录页
    void startLoginActivity(Context context);

    // 跳转到注册页
    void startRegistActivity(Context context);
}
