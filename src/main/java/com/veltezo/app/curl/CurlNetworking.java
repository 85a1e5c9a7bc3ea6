/*
 * Offers two network calls that return strings: a GET with a timeout, and a diagnostic request
 * built from a header, URL, parameters and timeout. Each call is first offered to PatchProxy, and
 * only falls through to its native method when no patch claims it. The native library that
 * provides curlGet0 and netDiag0 must be loaded before either call reaches that fallback, or the
 * JVM throws UnsatisfiedLinkError.
 */
package com.veltezo.app.curl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CurlNetworking {
    // 重写方法的标志
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The timeout is boxed into the Object[] while long.class in the type array keeps the
     * primitive signature. Whichever path runs, its string is returned unchanged.
     */
    public String curlGet(String url, long timeout) {
        // 重写方法的调用入口，并在入口中做一下判断
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, timeout}, this, changeQuickRedirect, false, 1072, new Class[]{String.class, long.class}, String.class);
        // 判断是否有重写方法
        if (proxy.isSupported) {
            // 有重写方法直接在补丁中执行
            return (String) proxy.result;
        } else {
            // 无重写方法执行原生实现
            return curlGet0(url, timeout);
        }
    }

    public String netDiag(String head, String url, String params, long timeout) {
        // Same pattern as curlGet: a patch that claims the call supplies the string, otherwise all
        // four arguments pass unchanged to netDiag0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{head, url, params, timeout}, this, changeQuickRedirect, false, 1073, new Class[]{String.class, String.class, String.class, long.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            return netDiag0(head, url, params, timeout);
        }
    }

    // 原生实现
    private native String curlGet0(String url, long timeout);

    // 原生实现
    private native String netDiag0(String head, String url, String params, long timeout);
}
