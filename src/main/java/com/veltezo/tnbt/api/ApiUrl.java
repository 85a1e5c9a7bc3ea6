/*
 * Defines the app's server endpoints as prebuilt ApiUrl constants and converts URLs between three
 * deployment environments chosen by AppConfigLib.getEnvironment(). Each constant is made by
 * create, flagged through the chained use* setters, and turned into a full string by build, which
 * prefixes getScheme() and getHost() unless useRelativePath was set. Because the constants are
 * built while the class initializes, their strings reflect the environment at that moment, and
 * switchHost and convertMsiteUrl rewrite already formed gateway and msite URLs to the current
 * environment instead.
 */
package com.veltezo.tnbt.api;

import android.text.TextUtils;

import com.veltezo.app.AppConfigLib;

import retrofit.http.UrlFactory;

public class ApiUrl extends UrlFactory {
    // 登录
    public static final ApiUrl temporaryLoginUrl = create("/baseapi/member/temporary/login").
            useHttps().usePost().useNewSchema().build();

    // 检查更新
    public static final ApiUrl checkUpgradeUrl = create("https://m.travel.example/iapi/appserver/view/checkUpgradeV382")
            .useRelativePath().useHttps().build();

    // 获取passport token
    public static final ApiUrl passportTokenUrl = create("/baseapi/passport/getPassportToken").
            useHttps().usePost().useNewSchema().build();

    // 获取用户信息
    public static final ApiUrl userDetailUrl = create("/ipt/common/get/user/detail").
            useHttps().usePost().useNewSchema().build();

    public static final ApiUrl applyListUrl = create("/basic/apply/list").
            useHttps().usePost().useNewSchema().build();

    public static final ApiUrl searchApplyOrderUrl = create("/ipt/apply/searchApplyOrder").
            useHttps().usePost().useNewSchema().build();

    public static final ApiUrl firstWaitingApprovalUrl = create("/baseapi/authorize/getFirstWaitingApproval").
            useHttps().usePost().useNewSchema().build();

    // 获取滴滴入口信息
    public static final ApiUrl didiEntryUrl = create("/ipt/didi/entry/webapp").
            useHttps().usePost().useNewSchema().build();

    // 企业设置
    public static final ApiUrl companySettingUrl = create("/basic/company/setting").
            useHttps().usePost().useNewSchema().build();

    // 临时登录获取短信验证码
    public static final ApiUrl temporaryLoginVcodeUrl = create("/baseapi/member/login/temporary/vcode").
            useHttps().usePost().useNewSchema().build();

    // 临时登录短信验证码校验
    public static final ApiUrl temporaryLoginValidateUrl = create("/baseapi/member/login/temporary/validate").
            useHttps().usePost().useNewSchema().build();

    /**
     * Already a full URL, so useRelativePath makes build copy it unchanged and the useHttps and
     * useNewSchema flags do not affect the string.
     */
    public static final ApiUrl packageQueryUrl = create("https://api.travel.example/monitor/package/p/query").
            useRelativePath().useHttps().useNewSchema().build();

    public static final ApiUrl logoQueryUrl = create("/baseapi/logo/query").
            useHttps().usePost().useNewSchema().build();

    // 位置服务
    public static final ApiUrl locationUrl = create("/basic/location/get").
            useHttps().usePost().useNewSchema().build();

    // token刷新
    public static final ApiUrl refreshTokenUrl = create("/baseapi/member/refreshToken").
            useHttps().usePost().useNewSchema().build();

    // 获取服务器手机号区号
    public static final ApiUrl phoneAreaCodeUrl = create("/basic/assortment/phoneAreaCode").
            useHttps().usePost().useNewSchema().build();

    public static final ApiUrl regetTokenUrl = create("/regetToken").
            useHttps().usePost().useNewSchema().build();

    // 产品列表
    public static final ApiUrl productListUrl = create("/baseapi/product/list").
            useHttps().usePost().useNewSchema().build();

    // 登录滴滴v2
    public static final ApiUrl didiLoginUrl = create("/ipt/didi/v2/login").
            useHttps().usePost().useNewSchema().build();

    // 获取验证码接口
    public static final ApiUrl captchaUrl = create("/baseapi/captcha/get").
            useHttps().usePost().useNewSchema().build();

    private boolean mIsDebugEnabled = false;
    private boolean mUseRelativePath = false;

    /**
     * mUseRelativePath and mIsDebugEnabled start false here, and the other flags are set by the
     * chained setters.
     */
    public ApiUrl(String relativePath) {
        this.mRelativePath = relativePath;
    }

    public static String getHost() {
        String host = "";
        if (AppConfigLib.getEnvironment().equals("app_true_server")) {
            host = "api.travel.example/gw";
        } else if (AppConfigLib.getEnvironment().equals("app_sit_server")) {
            host = "gw-sit.travel.example";
        } else if (AppConfigLib.getEnvironment().equals("app_pre_server")) {
            host = "api-pre.travel.example/gw";
        }

        return host;
    }

    /**
     * Any environment other than app_true_server and app_sit_server, including an unknown one,
     * gets the pre msite base.
     */
    public static String getMsiteBaseUrl() {
        String host;
        if (AppConfigLib.getEnvironment().equals("app_true_server")) {
            host = "https://mobile.travel.example/msite";
        } else if (AppConfigLib.getEnvironment().equals("app_sit_server")) {
            host = "http://msite-sit.travel.example/msite";
        } else {
            host = "http://mobile-pre.travel.example/msite";
        }
        return host;
    }

    /**
     * 替换url中的域名
     */
    public static String switchHost(String url) {
        // Replaces whichever of the other two gateway hosts appears with the current one, then
        // forces the scheme: https for app_true_server, http for app_sit_server and
        // app_pre_server. For any other environment the result is an empty string, not the input.
        String host = "";
        if (AppConfigLib.getEnvironment().equals("app_true_server")) {
            host = url.replace("gw-sit.travel.example", "api.travel.example/gw")
                    .replace("api-pre.travel.example/gw", "api.travel.example/gw").replace("http://", "https://");
        } else if (AppConfigLib.getEnvironment().equals("app_sit_server")) {
            host = url.replace("api.travel.example/gw", "gw-sit.travel.example")
                    .replace("api-pre.travel.example/gw", "gw-sit.travel.example").replace("https://", "http://");
        } else if (AppConfigLib.getEnvironment().equals("app_pre_server")) {
            host = url.replace("api.travel.example/gw", "api-pre.travel.example/gw")
                    .replace("gw-sit.travel.example", "api-pre.travel.example/gw").replace("https://", "http://");
        }

        return host;
    }

    /**
     * 替换msite域名
     */
    public static String convertMsiteUrl(String url) {
        // Null or empty input returns an empty string before any environment check.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Both other msite bases, scheme included, are swapped for the current one, and a URL with
        // neither base comes back unchanged.
        if (AppConfigLib.getEnvironment().equals("app_true_server")) {
            url = url.replace("http://msite-sit.travel.example/msite", "https://mobile.travel.example/msite").replace("http://mobile-pre.travel.example/msite", "https://mobile.travel.example/msite");
        } else if (AppConfigLib.getEnvironment().equals("app_sit_server")) {
            url = url.replace("https://mobile.travel.example/msite", "http://msite-sit.travel.example/msite").replace("http://mobile-pre.travel.example/msite", "http://msite-sit.travel.example/msite");
        } else {
            url = url.replace("https://mobile.travel.example/msite", "http://mobile-pre.travel.example/msite").replace("http://msite-sit.travel.example/msite", "http://mobile-pre.travel.example/msite");
        }


        return url;
    }

    /**
     * Defaults to https for an unknown environment, while app_pre_server and app_sit_server give
     * http even for URLs marked with useHttps.
     */
    public static String getScheme() {
        String scheme = "https://";
        if (AppConfigLib.getEnvironment().equals("app_true_server")) {
            scheme = "https://";
        } else if (AppConfigLib.getEnvironment().equals("app_pre_server")) {
            scheme = "http://";
        } else if (AppConfigLib.getEnvironment().equals("app_sit_server")) {
            scheme = "http://";
        }
        return scheme;
    }

    private static ApiUrl create(String relativePath) {
        return new ApiUrl(relativePath);
    }

    private ApiUrl useNewSchema() {
        mIsNewSchema = true;
        return this;
    }

    private ApiUrl useHttps() {
        mIsHttps = true;
        return this;
    }

    private ApiUrl usePost() {
        mIsPost = true;
        return this;
    }

    /**
     * Public, unlike the other setters, and must be called before build to take effect.
     */
    public ApiUrl useRelativePath() {
        mUseRelativePath = true;
        return this;
    }

    public ApiUrl build() {
        StringBuilder urlBuilder = new StringBuilder();
        if (mUseRelativePath) {
            urlBuilder.append(mRelativePath);
        } else {
            if (mIsNewSchema) {
                if (mIsHttps) {
                    urlBuilder.append(getScheme()).append(getHost()).append(mRelativePath);
                } else {
                    urlBuilder.append("http://").append(getHost()).append(mRelativePath);
                }
            } else {
                if (mIsHttps) {
                    urlBuilder.append(getScheme()).append(getHost()).append(mRelativePath);
                } else {
                    urlBuilder.append("http://").append(getHost()).append(mRelativePath);
                }
            }
        }
        mUrl = urlBuilder.toString();
        return this;
    }
}
