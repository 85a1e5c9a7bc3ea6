/*
 * Routes a URL to a screen by its scheme and reports success as a boolean instead of throwing.
 * openUrl and openUri feed openUriWithFallback. There, the "tuniuandroid" and "tuniuapp" schemes
 * launch an ACTION_VIEW intent limited to one package, and fall back to that package's market page
 * if this throws. "tntmc" goes to DeepLinkHandler.dispatch, and http/https reach WebActivity
 * through openWebUrl and openWebPage when fallback is true.
 */
package com.veltezo.app.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.veltezo.app.common.base.web.WebActivity;

/**
 * URI 打开器，读取 URI 对应的页面信息。<p/>
 */
public class UriOpener {

    private static final String logTag = UriOpener.class.getSimpleName();

    /**
     * 打开指定URI中的页面并执行相应的action。
     * @param context 上下文
     * @param url     URL
     * @return 返回true打开页面成功，返回false打开页面失败。
     */
    public static boolean openUrl(Context context, String url) {
        // Null or empty strings stop here; any other string is parsed without validation.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        return openUri(context, uri);
    }

    /**
     * 打开指定URI中的页面并执行相应的action.
     * @param context 上下文
     * @param uri     URI
     * @return 返回true打开页面成功，返回false打开页面失败。
     */
    public static boolean openUri(Context context, Uri uri) {
        return openUriWithFallback(context, uri, true);
    }

    /**
     * 打开URL并失败回退
     * @param context  上下文
     * @param uri      URL
     * @param fallback 是否用web页面打开http/https链接
     * @return 返回true打开成功，返回false打开失败。
     */
    public static boolean openUriWithFallback(Context context, Uri uri, boolean fallback) {
        if (uri == null) {
            return false;
        }
        LogUtils.info(logTag, "resolve url: {}", uri.toString());
        // Scheme matching is exact and case-sensitive, so "TUNIUAPP" matches no branch and ends as
        // false.
        if ("tuniuandroid".equals(uri.getScheme()) ||
                "tuniuapp".equals(uri.getScheme())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.veltezo.app.ui");
                // Starting an activity from a non-Activity context, such as a Service, needs
                // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                // Reached when the first start throws, typically when no activity in that package
                // handles the intent; true then means the store page opened, not the target.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.veltezo.app.ui"));
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    return true;
                } catch (Exception e1) {
                    LogUtils.warn(logTag, "market not found");
                    return false;
                }
            }
        }

        if("tntmc".equals(uri.getScheme())) {
            // The dispatcher's result is returned as is, and the fallback flag is not consulted.
            return DeepLinkHandler.dispatch(context, uri);
        }

        // With fallback false, http and https links fall through to false like unknown schemes.
        if (fallback) {
            if ("http".equals(uri.getScheme())
                    || "https".equals(uri.getScheme())) {
                return openWebUrl(context, uri.toString());
            }
        }

        return false;
    }

    /**
     * 打开链接。
     * @param context 上下文
     * @param url     链接 URL
     * @return 返回true打开成功返回false打开失败。
     */
    public static boolean openWebUrl(Context context, String url) {
        return openWebPage(context, url, "");
    }

    /**
     * 打开链接。
     * @param context 上下文
     * @param url     链接URL
     * @param title   打开页面后的title
     * @return 返回true打开成功返回false打开失败。
     */
    public static boolean openWebPage(Context context, String url, String title) {
        // Only the context is checked; a null or empty url still starts WebActivity.
        if (context == null) {
            return false;
        }

        try {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
