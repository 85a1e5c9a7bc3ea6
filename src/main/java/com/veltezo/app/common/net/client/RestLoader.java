/*
 * Builds Android loaders that run REST calls through RestService and return a BaseServerResponse.
 * The six-argument getRequestLoader does the work: it encodes the payload with getRequestData,
 * picks a RestService from RestApiProviderImpl (new schema) or Base64RestApiProviderImpl (old
 * schema), then hands off to getPostLoader or getGetLoader. The narrower overloads only fill in
 * defaults: the cache key, VALID as lifetime, and isUseCache false. The loaders read getMapHeaders
 * or the app token inside call(), so header values reflect state when the loader runs. upLoadFile
 * is a separate synchronous path for multipart bodies.
 */
package com.veltezo.app.common.net.client;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Base64;

import com.veltezo.app.AppConfigLib;
import com.veltezo.app.TokenIdProvider;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.common.net.Base64DataUtil;
import com.veltezo.app.common.net.client.okhttp.interceptor.OkHttpInterceptorProxy;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.tatracker.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.android.MainThreadExecutor;
import retrofit.http.UrlFactory;
import retrofit.mime.MultipartTypedOutput;
import retrofit.tncache.CachedRestApiLoader;
import retrofit.tnclient.RestApiLoader;
import retrofit.tnobject.TnNetUtils;

/**
 * WebService 加载器
 */
public class RestLoader {

    /**
     * Default cache lifetime for overloads without invalidTime: 8 × 1000 × 60 × 60 = 28,800,000
     * ms, eight hours; these int products stay below the int limit before widening, e.g.
     * CACHE_LONG is 604,800,000 ms.
     */
    public static final long VALID = 8 * 1000 * 60 * 60;
    public static final long CACHE_LONG = 24 * 1000 * 60 * 60 * 7; // 7天
    public static final long CACHE_NORMAL = 24 * 1000 * 60 * 60 * 3; // 3天
    public static final long CACHE_SHORT = 24 * 1000 * 60 * 60; // 1天
    public static final long CACHE_ONE_HOUR = 60 * 60 * 1000;
    //回调执行在主线程 不要做阻塞耗时操作
    private static final Executor CALL_BACK_EXECUTOR = new MainThreadExecutor();

    /**
     * 获取JSON形式的服务器地址，适用新旧结构
     *
     * @param context 环境
     * @param urlFactory 服务器地址
     * @param data POST服务器数据
     * @return 获取loader
     */
    public static Loader<BaseServerResponse> getRequestLoader(
            Context context, final UrlFactory urlFactory, final Object data) {
        // Only cached endpoints get a key, built as URL plus encoded data, so one endpoint called
        // with different arguments caches separately; non-cached endpoints pass an empty key,
        // which getGetLoader reads only on its cache branches.
        if (urlFactory.isCache() || urlFactory.isOnlyCache()) {
            return getRequestLoader(context, urlFactory, data, urlFactory.getUrl()
                + TnNetUtils.encode(data));
        }
        return getRequestLoader(context, urlFactory, data, "");
    }

    /**
     * 支持接口缓存的方式
     *
     * @param urlFactory 接口格式定义
     * @param data 请求的数据对象
     * @param isUseCache 如果为true，会把返回的数据缓存到本地，下次直接返回缓存的数据
     * @return Loader
     */
    public static Loader<BaseServerResponse> getRequestLoader(
            Context context, final UrlFactory urlFactory, final Object data,
            final boolean isUseCache) {
        // Always builds the URL-plus-encoded-data key, even for endpoints not flagged for caching,
        // and reaches the full overload with VALID as lifetime.
        return getRequestLoader(context, urlFactory, data,
            urlFactory.getUrl() + TnNetUtils.encode(data), isUseCache);
    }

    /**
     * 支持接口缓存
     *
     * @param urlFactory 接口格式定义
     * @param data 请求的数据对象
     * @param cacheFactorKey 缓存数据的key
     * @return Loader
     */
    public static Loader<BaseServerResponse> getRequestLoader(
            Context context, final UrlFactory urlFactory, final Object data,
            final String cacheFactorKey) {
        // Fresh responses are not stored; the next overload chain supplies VALID as lifetime.
        return getRequestLoader(context, urlFactory, data, cacheFactorKey, false);
    }

    /**
     * @param urlFactory 接口格式定义
     * @param data 请求的数据对象
     * @param cacheFactorKey 缓存数据的key
     * @param invalidTime 缓存到期时间
     * @return Loader
     */
    public static Loader<BaseServerResponse> getRequestLoader(
            Context context, final UrlFactory urlFactory, final Object data,
            final String cacheFactorKey, final long invalidTime) {
        return getRequestLoader(context, urlFactory, data, cacheFactorKey, invalidTime, false);
    }

    /**
     * @param urlFactory 接口格式定义
     * @param data 请求的数据对象
     * @param cacheFactorKey 缓存数据的key
     * @param isUseCache 服务器数据返回后，是否缓存数据标志
     * @return Loader
     */
    public static Loader<BaseServerResponse> getRequestLoader(
            Context context, final UrlFactory urlFactory, final Object data,
            final String cacheFactorKey, final boolean isUseCache) {
        return getRequestLoader(context, urlFactory, data, cacheFactorKey, VALID, isUseCache);
    }

    /**
     * @param context 环境
     * @param urlFactory 服务器地址
     * @param data POST服务器数据
     * @param cacheFactorKey 缓存数据的key
     * @param invalidTime 缓存到期时间
     * @param isUseCache 服务器数据返回后，是否缓存数据标志
     * @return Loader，urlFactory或context为空时返回null
     */
    public static Loader<BaseServerResponse> getRequestLoader(
            Context context, final UrlFactory urlFactory, final Object data,
            final String cacheFactorKey, final long invalidTime, final boolean isUseCache) {
        // A null urlFactory or context yields a null loader instead of an exception, so callers
        // must check the result.
        if (urlFactory == null || context == null) {
            return null;
        }

        setConvertHttpToHttpsIfOpen(urlFactory);

        RestService restService;
        // Encoded before the service is chosen; for old-schema endpoints a serialization failure
        // gives null here and the request still goes ahead with that null payload.
        Object requestData = getRequestData(urlFactory, data);
        // 根据新旧结构及拦截器选择接口服务
        if (urlFactory.isNewSchema()) {
            // Without an interceptor the provider's default service is used; an
            // OkHttpInterceptorProxy is unwrapped so the provider receives its inner interceptor,
            // and any other interceptor type is passed as is.
            if (urlFactory.getInterceptor() == null) {
                restService = RestApiProviderImpl.getInstance().getApiService(RestService.class);
            } else if (urlFactory.getInterceptor() instanceof OkHttpInterceptorProxy) {
                restService = RestApiProviderImpl.getInstance().getApiService(
                    RestService.class, ((OkHttpInterceptorProxy) urlFactory.getInterceptor()).getInterceptor());
            } else {
                restService = RestApiProviderImpl.getInstance().getApiService(RestService.class,
                    urlFactory.getInterceptor());
            }
        } else {
            // Old-schema endpoints go through the Base64 provider, which receives the interceptor
            // unchanged, with no proxy unwrapping.
            if (urlFactory.getInterceptor() == null) {
                restService = Base64RestApiProviderImpl.getInstance().getApiService(RestService.class);
            } else {
                restService = Base64RestApiProviderImpl.getInstance().getApiService(RestService.class,
                    urlFactory.getInterceptor());
            }
        }

        // POST requests ignore cacheFactorKey, invalidTime and isUseCache; only GET requests can
        // be cached.
        return urlFactory.isPost() ? getPostLoader(restService, requestData, context, urlFactory)
            : getGetLoader(restService, requestData, context, urlFactory, cacheFactorKey, invalidTime, isUseCache);
    }

    /**
     * 获取发送请求的数据
     *
     * @param urlFactory 接口信息
     * @param data 旧格式中的JSON数据
     * @return 返回base64之后的数据
     */
    public static Object getRequestData(UrlFactory urlFactory, Object data) {
        if (urlFactory == null) {
            return null;
        }
        Object requestData = data;
        // 需要Base64编码的
        if (!urlFactory.isNewSchema()) {
            try {
                String json = JsonUtil.toJson(data);
                if (urlFactory.isJrFinance()) {
                    requestData = getJrRequestData(urlFactory, json);
                } else {
                    if (urlFactory.isPost()) {
                        requestData = Base64DataUtil.getPostParamString(json);
                    } else {
                        requestData = Base64DataUtil.getParamString(json,
                            urlFactory.isWithExtendParams());
                    }
                }
            } catch (Exception e) {
                // Any failure in serialization or encoding yields null rather than throwing to the
                // caller.
                requestData = null;
            }

        }
        return requestData;
    }

    /**
     * 返回在主线程执行回调的执行器
     *
     * @return 执行回调的实例
     */
    public static Executor getHttpExecutor() {
        // Every call returns the one instance created when the class loads.
        return CALL_BACK_EXECUTOR;
    }

    /**
     * 用来上传文件
     *
     * @param urlFactory remote api
     * @param output custom file output
     * @return common server response
     */
    public static BaseServerResponse upLoadFile(final UrlFactory urlFactory, final MultipartTypedOutput output) {
        // Runs on the calling thread and, unlike getRequestLoader, ignores any interceptor and
        // sends no extra headers; a null urlFactory or any exception during the call gives null,
        // with the exception only logged.
        BaseServerResponse baseServerResponse = null;
        if (urlFactory == null) {
            return baseServerResponse;
        }

        setConvertHttpToHttpsIfOpen(urlFactory);

        RestService restService;
        if (urlFactory.isNewSchema()) {
            restService =
                RestApiProviderImpl.getInstance().getApiService(RestService.class);
        } else {
            restService =
                Base64RestApiProviderImpl.getInstance().getApiService(RestService.class);
        }

        try {
            baseServerResponse = restService.upLoadFile(urlFactory, output);
        } catch (Exception e) {
            LogUtils.d("upload", "upload error");
        }

        return baseServerResponse;
    }

    public static void setConvertHttpToHttpsIfOpen(UrlFactory urlFactory) {
    }

    /**
     * 将currTermId 和 sessionId form a json object and convert to base64, finnally in http
     * headers.
     *
     * @return HTTP headers
     */
    static Map<String, String> getMapHeaders(Context context) {
        // A null context gives null headers, which the isJrFinance loaders pass straight to the
        // HeaderMap parameter.
        if (context == null) {
            return null;
        }
        final String KEY_NETWORK = "network";
        // The JSON carries device and app details; sessionId is added only when
        // AppConfigLib.isLogin() is true, otherwise the key is absent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_NETWORK, NetWorkUtils.getNetWorkName(context));
            jsonObject.put("platformId", 1);
            jsonObject.put("termModel", android.os.Build.MODEL);
            jsonObject.put("termSysVersion", android.os.Build.VERSION.RELEASE);
            jsonObject.put("termAppVersion", "4.1.3");
            jsonObject.put("termId", TokenIdProvider.getToken(context));
            if (AppConfigLib.isLogin()) {
                jsonObject.put("sessionId", AppConfigLib.getSessionId());
            }
            jsonObject.put("appType", "1");
            jsonObject.put("pValue", "" + AppConfigLib.getPartner());
            Map<String, String> headers = new HashMap<>();
            headers.put("Accept-Language", "zh-CN,zh;q=0.8,en-US;q=0.6,en;q=0.4");

            // The whole JSON travels in one header, Base64 with NO_WRAP so no line breaks end up
            // inside the header value.
            headers.put("baseParams",
                new String(Base64.encode(jsonObject.toString().getBytes(), Base64.NO_WRAP)));
            return headers;
        } catch (JSONException e) {
            // A JSONException drops every header, Accept-Language included, rather than sending a
            // partial set.
            return null;
        }
    }

    /**
     * 获得POST请求Loader
     *
     * @param restService 接口
     * @param data 数据
     * @param context 上下文
     * @param urlFactory url地址
     * @return responseLoader
     */
    private static Loader<BaseServerResponse> getPostLoader(
            final RestService restService, final Object data, final Context context,
            final UrlFactory urlFactory) {
        // isJrFinance POSTs carry the baseParams headers; other POSTs carry only x-authen-user,
        // and only when the token is not blank, otherwise an empty map.
        if (urlFactory.isJrFinance()) {
            return new RestApiLoader<BaseServerResponse, RestService>(context, restService) {

                @Override
                public BaseServerResponse call() {
                    return service
                        .postDataWithHeaders(urlFactory, data, getMapHeaders(context));
                }
            };
        }
        return new RestApiLoader<BaseServerResponse, RestService>(context, restService) {

            @Override
            public BaseServerResponse call() {
                // Built inside call() so the token is read when the loader runs, not when it is
                // created.
                Map<String, String> headers = new HashMap<>();
                if (!StringCheckUtil.isBlank(AppConfigLib.getsAppToken())) {
                    headers.put("x-authen-user", AppConfigLib.getsAppToken());
                }
                return service
                    .postDataWithHeaders(urlFactory, data, headers);
            }
        };
    }

    /**
     * 获得GET请求Loader
     *
     * @param restService 接口
     * @param data 数据
     * @param context 上下文
     * @param urlFactory url地址
     * @param cacheFactorKey 缓存数据的key
     * @param invalidTime 缓存到期时间
     * @param isUseCache 服务器数据返回后，是否缓存数据标志
     * @return responseLoader
     */
    private static Loader<BaseServerResponse> getGetLoader(
            final RestService restService, final Object data, final Context context,
            final UrlFactory urlFactory, final String cacheFactorKey, final long invalidTime,
            final boolean isUseCache) {
        // Four variants, cache flag × isJrFinance: cached ones pass key, lifetime, the
        // store-after-fetch flag and the only-cache flag to CachedRestApiLoader; isJrFinance ones
        // add getMapHeaders headers.
        if (urlFactory.isCache() || urlFactory.isOnlyCache()) {
            if (urlFactory.isJrFinance()) {
                return new CachedRestApiLoader<BaseServerResponse, RestService>(context, restService,
                    cacheFactorKey, invalidTime, isUseCache,
                    urlFactory.isOnlyCache()) {

                    @Override
                    public BaseServerResponse call() {

                        return service.loadDataWithHeaders(urlFactory, data, getMapHeaders(context));
                    }
                };
            } else {
                return new CachedRestApiLoader<BaseServerResponse, RestService>(context, restService,
                    cacheFactorKey, invalidTime, isUseCache,
                    urlFactory.isOnlyCache()) {

                    @Override
                    public BaseServerResponse call() {
                        return service.loadData(urlFactory, data);
                    }
                };
            }
        } else if (urlFactory.isJrFinance()) {
            return new RestApiLoader<BaseServerResponse, RestService>(context, restService) {

                @Override
                public BaseServerResponse call() {
                    return service.loadDataWithHeaders(urlFactory, data, getMapHeaders(context));
                }
            };
        }
        return new RestApiLoader<BaseServerResponse, RestService>(context, restService) {

            @Override
            public BaseServerResponse call() {
                return service.loadData(urlFactory, data);
            }
        };

    }

    /**
     * 获取Base64位编码的post请求参数；
     *
     * @param urlFactory 获得相关url的类；
     * @param params 发起请求传入的参数；
     * @return 被base64编码后的参数串；
     */
    private static Object getJrRequestData(UrlFactory urlFactory, String params) {
        // Empty JSON returns an empty string instead of an encoded value.
        if (TextUtils.isEmpty(params)) {
            return "";
        }
        // The POST body is plain Base64; GET gets a leading '?', e.g. params "{}" encodes to
        // "e30=" and returns "?e30=".
        if (urlFactory.isPost()) {
            return new String(Base64.encode(params.getBytes(), Base64.NO_WRAP));
        } else {
            String query = "?";
            String encodeParams =
                Base64.encodeToString(params.getBytes(), Base64.NO_WRAP);
            query += encodeParams;
            return query.replace("\n", "");
        }
    }
}
