/*
 * Adapts GzipRequestOkHttpInterceptor to the OkHttpInterceptorProxy type, whose getInterceptor is
 * the hook that does the work.
 */
package com.veltezo.app.common.net.client.okhttp.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.Interceptor;

public class GzipOkHttpInterceptorProxy extends OkHttpInterceptorProxy{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Interceptor getInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 653, new Class[0], Interceptor.class)) {
            return (Interceptor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 653, new Class[0], Interceptor.class);
        }
        // A new interceptor is built on each call; it holds no instance state, so all instances
        // behave alike.
        return new GzipRequestOkHttpInterceptor();
    }
}
