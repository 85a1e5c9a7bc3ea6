/*
 * Provides one shared Retrofit RestAdapter for Base64 requests and hands out service proxies from
 * it. getInstance creates the instance lazily under a class lock. getApiService(cls) caches one
 * proxy per interface, while the overload taking an interceptor builds a fresh adapter copy on
 * each call.
 */
package com.veltezo.app.common.net.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.utils.NetEventListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonBase64Converter;
import retrofit.tnclient.RestApiProvider;

public class Base64RestApiProviderImpl implements RestApiProvider {

    private final RestAdapter restAdapter;

    /**
     * Keyed by canonical class name and filled on the first request for each interface.
     */
    private final Map<String, Object> serviceInstances = new HashMap<>();

    private static Base64RestApiProviderImpl sInstance;

    public static Base64RestApiProviderImpl getInstance() {
        if (sInstance == null) {
            synchronized (Base64RestApiProviderImpl.class) {
                if (sInstance == null) {
                    sInstance = new Base64RestApiProviderImpl();
                }
            }
        }
        return sInstance;
    }

    private Base64RestApiProviderImpl() {
        Gson gson = new GsonBuilder().create();
        NetEventListener eventListener = new NetEventListener();
        // The same NetEventListener goes to both the OkHttp client and the adapter. Full logging
        // is used only in debug builds, and GsonBase64Converter handles the bodies.
        restAdapter = new RestAdapter.Builder()
                .setLogLevel(AppConfigLib.isDEBUG() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setEndpoint(new ApiEndpoint())
                .setClient(new OkClient(new OkHttpClient().newBuilder().eventListener(eventListener).build()))
                .setEventListener(eventListener)
                .setConverter(new GsonBase64Converter(gson))
                .setRequestInterceptor(new Base64ApiRequestInterceptor())
                .setPerformanceReport(new TNAppInfoSend())
                .setErrorHandler(new TNerrorHandler())
                .build();

    }

    @Override
    public <T> T getApiService(Class<T> cls) {
        T service = (T) serviceInstances.get(cls.getCanonicalName());
        if (service == null) {
            service = restAdapter.create(cls);
            serviceInstances.put(cls.getCanonicalName(), service);
        }
        return service;
    }

    /**
     * Not cached: each call copies the adapter with the given interceptor in place of
     * Base64ApiRequestInterceptor and creates a new proxy.
     */
    public <T> T getApiService(Class<T> cls, RequestInterceptor interceptor) {
        return restAdapter.newBuilder().setRequestInterceptor(interceptor).build().create(cls);
    }
}
