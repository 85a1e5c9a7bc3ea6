/*
 * Abstract base that lets an OkHttp Interceptor stand where a retrofit RequestInterceptor is
 * expected; subclasses supply it via getInterceptor.
 */
package com.veltezo.app.common.net.client.okhttp.interceptor;

import com.meituan.robust.ChangeQuickRedirect;

import okhttp3.Interceptor;

import retrofit.RequestInterceptor;

public abstract class OkHttpInterceptorProxy implements RequestInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract Interceptor getInterceptor();

    @Override
    public void intercept(RequestInterceptor.RequestFacade request) {
        // no use
    }
}
