/*
 * Decides what happens when a page in a WebView asks for a URL, and returns true when the URL was
 * handled here. protocolParseUtils checks the scenic channel path first, under any scheme. It then
 * handles app-scheme command paths through the presenter or IH5Action, and mailto, tel, http(s),
 * weixin and alipays links through home routing or intents to other apps. With no presenter it
 * returns false for every URL. IH5Action may be null, and then login and register links fall
 * through to the later checks.
 */
package com.veltezo.app.common.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.ToastUtils;
import com.veltezo.app.common.webview.presenter.IH5ProtocolActionPresenter;
import com.veltezo.app.model.LoginUrlModel;
import com.veltezo.appcatch.model.ProtocolCollect;
import com.veltezo.tnbt.library.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H5ProtocolManager {

    public static final String H5_URL = "h5_url";
    public static final String H5_TITLE = "h5_title";

    /**
     * h5单页面协议路径
     */
    public static final String H5_CLOSE = "/close";
    public static final String H5_BACK = "/back";
    public static final String H5_LOGIN = "/login";
    public static final String H5_REGISTER = "/register";
    public static final String H5_UPDATE_TITLE = "/updateWebInfo";
    /**
     * protocolChannelParse checks this exact path before any scheme check, so it is taken for
     * app-scheme and http URLs alike.
     */
    public static final String H5_SCENIC_NEARBY_LIST = "/scenic_channel/scenicnearbylist";// 景区周边列表

    public static final String H5_LOGOUT = "/logout";

    /**
     * 匹配首页webview的url
     */
    public static final String M_HOME = "(http://m.travel.example[/]?)|(http://m.travel.example[/]?#.*$)";
    public static final String M_HOME_URL = "http://m.travel.example";

    /**
     * 前缀
     */
    public static final String HTTP_SCHEME = "http";
    public static final String HTTPS_SCHEME = "https";
    /**
     * Scheme checks use case-sensitive equals on Uri.getScheme(); only the http check goes through
     * NetUtils.isHttpScheme instead.
     */
    public static final String VELTEZO_SCHEME = "tuniuapp";
    public static final String WX_SCHEME = "weixin";
    public static final String ALI_SCHEME = "alipays";
    public static final String MAIL = "mailto";
    public static final String TEL = "tel";

    /**
     * Read by every PatchProxy.proxy call in this class; when it reports the method as supported,
     * the proxied result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;

    /**
     * May be null; login and register links then skip their branches and reach the checks after
     * them.
     */
    private IH5Action mIH5Action;

    /**
     * Required by protocolParseUtils, which returns false at once when it is null.
     */
    private IH5ProtocolActionPresenter mActionPresenter;

    public H5ProtocolManager(Context context, IH5ProtocolActionPresenter actionPresenter, IH5Action action) {
        this.mContext = context;
        this.mActionPresenter = actionPresenter;
        this.mIH5Action = action;
    }

    /**
     * Returns true when the URL was handled here by a presenter call or an outside activity, and
     * false otherwise, including for unknown app-scheme paths and http pages with nothing special
     * about them.
     */
    public boolean protocolParseUtils(String url, WebView webView) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, webView}, this, changeQuickRedirect, false, 983, new Class[]{String.class, WebView.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if (mActionPresenter == null) {
            return false;
        }
        boolean result = false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        ProtocolCollect collect = new ProtocolCollect();
        // Reads the page that made the request, so webView must not be null even though it is used
        // only here and for title updates.
        collect.fromUrl= webView.getUrl();
        collect.protocolType= "h5";
        collect.protocolScheme= scheme;
        collect.protocolPath= uri.getPath();
        collect.protocolHost = uri.getHost();

        if( protocolChannelParse(uri) ){
            // 针对频道页面的协议进行解析
            result = true;
        } else if(VELTEZO_SCHEME.equals(scheme)) {
            String path = uri.getPath();
            if (H5_CLOSE.equals(path)){
                // 关闭当前窗口
                mActionPresenter.currentWindowClose();
                return true;
            } else if (H5_BACK.equals(path)) {
                // 返回上一层
                mActionPresenter.currentViewBack();
                return true;
            } else if (H5_LOGIN.equals(path) && mIH5Action != null) {
                // 登录
                LoginUrlModel loginUrlModel = new LoginUrlModel();
                loginUrlModel.url = url;
                mIH5Action.startLoginActivity(mContext);
                return true;
            } else if (H5_LOGOUT.equals(path)) {
                // 注销
                mActionPresenter.showLogoutDialog();
                return true;
            } else if(H5_REGISTER.equals(path) && mIH5Action != null) {
                // 注册
                mIH5Action.startRegistActivity(mContext);
                return true;
            } else if(H5_UPDATE_TITLE.equals(path)) {
                // 更新标题
                result = mActionPresenter.h5UpdateTitle(uri, webView);
            } else if(mActionPresenter.toNativeActivity(path)) {
                return true;
            }
        } else {
            if ( MAIL.equals(scheme) || TEL.equals(scheme) ){

                // tel and mailto share this ACTION_VIEW intent; the MATCH_DEFAULT_ONLY query lists
                // only activities that accept it as a default-category intent.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                List<ResolveInfo> list = AppConfigLib.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Only mailto gets the no-app toast; result stays false when no app takes the link.
                if ((list == null || list.size() == 0) && MAIL.equals(scheme)){
                    ToastUtils.show(AppConfigLib.getContext().getApplicationContext(), R.string.no_email);
                } else {
                    result = startOutside(intent);
                }
            }else if (NetUtils.isHttpScheme(scheme)) {
                String path = uri.getPath();
                if (path != null) {
                    // H5页面跳转
                    if (path.endsWith(H5_LOGIN) && mIH5Action != null) {
                        LoginUrlModel loginUrlModel = new LoginUrlModel();
                        loginUrlModel.url = url;
                        mIH5Action.startLoginActivity(mContext);
                        result = true;
                    } else if(path.endsWith("/signup") && mIH5Action != null) {
                        mIH5Action.startRegistActivity(mContext);
                        result = true;
                    } else {
                        Pattern pattern = Pattern.compile(M_HOME);
                        Matcher isHome = pattern.matcher(url);
                        if (isHome.matches()) {
                            mActionPresenter.jumpToHomeActivity();
                            result = true;
                        } else if (url.endsWith(".mp4") || url.endsWith(".3gp")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri, "video/*");
                            result = startOutside(intent);
                        } else if (url.endsWith(".apk")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            result = startOutside(intent);
                        } else if (url.endsWith(".pdf") || url.endsWith(".doc") || url.endsWith(".txt")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            result = startOutside(intent);
                        }
                    }
                }

            }else if (WX_SCHEME.equals(scheme)) {
                // 打开微信
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(uri);
                mContext.startActivity(intent);
                result = true;
            }else if (ALI_SCHEME.equals(scheme)) {
                // 打开支付宝，未安装时提示
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(mContext, R.string.install_alipay);
                }
                // The result is true even when starting failed and only the toast was shown.
                result = true;
            }
        }

        return result;
    }

    /**
     * Starts an app outside this one; false when no app on the device takes the intent.
     */
    private boolean startOutside(Intent intent) {
        // Only ActivityNotFoundException is caught; any other exception from startActivity reaches
        // the caller of protocolParseUtils.
        try {
            mContext.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /*****
     * 解析H5页面的channel协议
     *
     * @param uri
     * @return
     */
    private boolean protocolChannelParse(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 984, new Class[]{Uri.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean result = false;
        String path = uri.getPath();
        // Only an exact match counts: "/scenic_channel/scenicnearbylist/" or an extra segment
        // returns false, and the URL then goes through protocolParseUtils' other checks.
        if (H5_SCENIC_NEARBY_LIST.equals(path)) {//打开景点周边列表
            mActionPresenter.loadLocation();
            result = true;
        }
        return  result;
    }
}
