/*
 * Singleton source of JSON Retrofit services. One RestAdapter, built once with a Gson converter
 * over an OkHttp client that getClient exposes, produces the service proxies. The one-argument
 * getApiService caches a proxy per interface. The overloads that take an interceptor build a new
 * adapter from the shared one on every call and cache nothing. The constructor is private, so the
 * provider is obtained only through getInstance.
 */
package com.veltezo.app.common.net.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.utils.NetEventListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.tnclient.RestApiProvider;

public class RestApiProviderImpl implements RestApiProvider{
	
    public static ChangeQuickRedirect changeQuickRedirect;
    private static RestApiProviderImpl sInstance;
    private final RestAdapter restAdapter;
    private final Map<String, Object> serviceInstances;
    /**
     * The OkHttp client behind the shared adapter, returned by getClient; the okhttp-interceptor
     * overload of getApiService does not use it.
     */
    private OkHttpClient mClient;

    private RestApiProviderImpl() {
        serviceInstances = new HashMap<String, Object>();
        Gson gson = new GsonBuilder().create();
        // The same listener goes to the OkHttp client and to the RestAdapter, so both feed one
        // object.
        NetEventListener mNetEventListener = new NetEventListener();
        mClient = new OkHttpClient().newBuilder().eventListener(mNetEventListener).build();
        restAdapter = new RestAdapter.Builder()
                    .setLogLevel(AppConfigLib.isDEBUG() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setEndpoint(new ApiEndpoint()).setClient(new OkClient(mClient))
                        .setEventListener(mNetEventListener)
                    .setConverter(new GsonConverter(gson))
                    .setRequestInterceptor(new ApiRequestInterceptor()).setPerformanceReport(new TNAppInfoSend())
                    .setErrorHandler(new TNerrorHandler())
                .build();
    }

    public static RestApiProviderImpl getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 626, new Class[0], RestApiProviderImpl.class)){
            return (RestApiProviderImpl) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 626, new Class[0], RestApiProviderImpl.class);
        }
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from building two providers.
        if (sInstance == null) {
            synchronized (RestApiProviderImpl.class) {
                if (sInstance == null) {
                    sInstance = new RestApiProviderImpl();
                }
            }
        }
        return sInstance;
    }

	@SuppressWarnings("unchecked")
    @Override
    public <T> T getApiService(Class<T> apiClass) {
        if (PatchProxy.isSupport(new Object[]{apiClass}, this, changeQuickRedirect, false, 627, new Class[]{Class.class}, Object.class)){
            return (T) PatchProxy.accessDispatch(new Object[]{apiClass}, this, changeQuickRedirect, false, 627, new Class[]{Class.class}, Object.class);
        }
        // The first request for an interface creates the proxy and stores it under the interface's
        // canonical name; later requests reuse it.
        T obj = (T) serviceInstances.get(apiClass.getCanonicalName());
        if (obj == null) {
            obj = restAdapter.create(apiClass);
            serviceInstances.put(apiClass.getCanonicalName(), obj);
        }
        return obj;
    }

    public <T> T getApiService(Class<T> apiClass, retrofit.RequestInterceptor requestInterceptor) {
        if (PatchProxy.isSupport(new Object[]{apiClass,requestInterceptor}, this, changeQuickRedirect, false, 628, new Class[]{Class.class,retrofit.RequestInterceptor.class}, Object.class)){
            return (T) PatchProxy.accessDispatch(new Object[]{apiClass,requestInterceptor}, this, changeQuickRedirect, false, 628, new Class[]{Class.class,retrofit.RequestInterceptor.class}, Object.class);
        }
        // Copies the shared adapter's setup but swaps in the given request interceptor. The result
        // is not cached, so each call builds a new adapter and a new proxy.
        RestAdapter customRestAdapter = restAdapter.newBuilder()
                .setRequestInterceptor(requestInterceptor).build();
        return customRestAdapter.create(apiClass);
    }

    public <T> T getApiService(Class<T> apiClass, okhttp3.Interceptor interceptor) {
        if (PatchProxy.isSupport(new Object[]{apiClass,interceptor}, this, changeQuickRedirect, false, 629, new Class[]{Class.class,okhttp3.Interceptor.class}, Object.class)){
            return (T) PatchProxy.accessDispatch(new Object[]{apiClass,interceptor}, this, changeQuickRedirect, false, 629, new Class[]{Class.class,okhttp3.Interceptor.class}, Object.class);
        }
		// The client is built from a new OkHttpClient.Builder rather than from mClient, so it
		// carries only the given interceptor and not mClient's event listener.
		OkHttpClient customOkHttpClient = new OkHttpClient.Builder()
				.addInterceptor(interceptor).build();
		RestAdapter customRestAdapter = restAdapter.newBuilder()
				.setClient(new OkClient(customOkHttpClient)).build();
		return customRestAdapter.create(apiClass);
	}
	
	public OkHttpClient getClient() {
	    return mClient;
	}
}
