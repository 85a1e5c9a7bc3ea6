/*
 * Routes a deep-link URI by its host: "page" starts an activity whose class is named in the query,
 * and "event" reflectively calls a static method named in the query. Both paths accept only class
 * names starting with the app prefix, and both turn the JSON "parameters" value into a Bundle
 * marked as opened from a URL before handing it on.
 */
package com.veltezo.app.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 处理URL中的事件。
 */
public class DeepLinkHandler {

    private static final String logTag = DeepLinkHandler.class.getSimpleName();

    /** 链接只能打开本应用的页面、调用本应用的处理类 */
    private static final String APP_CLASS_PREFIX = "com.veltezo.";

    /**
     * 打开指定页面或触发事件
     * 通过解析URL中的host后打开指定页面或触发事件。
     * @param context 上下文 {@link android.content.Context}
     * @param uri     URIto parse
     * @return true表示正常返回数据，false表示解析URL错误
     */
    public static boolean dispatch(Context context, Uri uri) {
        // Null input, a missing host or any host other than the two below yields false.
        if (context == null || uri == null) {
            return false;
        }

        if ("page".equals(uri.getHost())) {
            return openPage(context, uri);
        }

        if ("event".equals(uri.getHost())) {
            return invokeHandler(context, uri);
        }

        return false;
    }

    private static boolean openPage(Context context, Uri uri) {
        String pageName = uri.getQueryParameter("androidPageName");
        if (TextUtils.isEmpty(pageName) || !pageName.startsWith(APP_CLASS_PREFIX)) {
            return false;
        }

        LogUtils.info(logTag, "resolve Page url: {}", uri.toString());
        Class<?> targetClass;
        try {
            targetClass = Class.forName(pageName);
        } catch (ClassNotFoundException e) {
            return false;
        }
        if (targetClass == null) {
            return false;
        }

        Intent intent = new Intent(context, targetClass);
        intent.putExtras(parseParameters(uri.getQueryParameter("parameters")));
        // A context that is not an activity has no task to join, so starting an activity from it
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static boolean invokeHandler(Context context, Uri uri) {
        String className = uri.getQueryParameter("androidHandleClass");
        String methodName = uri.getQueryParameter("androidMethodName");

        LogUtils.info(logTag, "resolve method: {}#{}", className, methodName);
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName) || !className.startsWith(APP_CLASS_PREFIX)) {
            return false;
        }

        try {
            Class<?> targetClass = Class.forName(className); // 获取类定义
            if (targetClass == null) {
                LogUtils.info(logTag, "load class {} failed.", className);
                return false;
            }
            // getMethod finds only public methods, inherited ones included, taking exactly
            // (Context, Bundle); invoking with a null receiver works only if that method is
            // static.
            Method method = targetClass.getMethod(methodName, Context.class, Bundle.class);
            method.invoke(null, context, parseParameters(uri.getQueryParameter("parameters")));
        } catch (Exception e) {
            LogUtils.warn(logTag, e.toString());
            return false;
        }

        return true;
    }

    private static Bundle parseParameters(String params) {
        return markOpenedFromUrl(NetUtils.jsonToBundle(params));
    }

    /**
     * A null bundle from the JSON conversion becomes an empty one, so the marker is always set.
     */
    private static Bundle markOpenedFromUrl(Bundle bundle) {
        Bundle retBundle = bundle;
        if (retBundle == null) {
            retBundle = new Bundle();
        }

        retBundle.putString("INTENT_IS_FROM_OPEN_URL", "true");
        return retBundle;
    }
}
