package com.veltezo.app.common.net.client;

import com.veltezo.app.common.net.model.BaseServerResponse;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.HeaderMap;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.URL;
import retrofit.mime.MultipartTypedOutput;

/**
 * Restful 服务适配器
 */
public interface RestService {

    /**
     * Load a list of data.
     *
     * @param d Base64 encoded data.
     * @return 网络数据
     */
    @GET
    BaseServerResponse loadData(@URL Object url, @Query("d") Object d);

    /**
     * Post a list of data.
     *
     * @param d Base64 encoded data.
     * @return 接口返回的原始数据
     */
    @POST
    BaseServerResponse postData(@URL Object url, @Body Object d);

    /**
     * Load a list of data with specified HTTP headers.
     *
     * @param d Base64 encoded data.
     * @param headers 参数列表
     * @return 网络数据
     */
    @GET
    BaseServerResponse loadDataWithHeaders(@URL Object url, @Query("d") Object d,
                                           @HeaderMap Map<String, String> headers);

    /**
     * Post a list of data with specified HTTP headers.
     *
     * @param d Base64 encoded data.
     * @return 接口返回的原始数据
     */
    @POST
    BaseServerResponse postDataWithHeaders(@URL Object url, @Body Object d,
                                           @HeaderMap Map<String, String> headers);

    /***
     * Load data asynchronized.
     * @param url request url
     * @param object request data object
     * @param callback callback
     */
    @GET
    void serviceLoadData(@URL Object url, @Query("d") Object object, Callback<BaseServerResponse> callback);

    /**
     * Post a list of data.
     *
     * @param d Base64 encoded data.
     * @param callback callback
     */
    @POST
    void servicePostData(@URL Object url, @Body Object d, Callback<BaseServerResponse> callback);

    /**
     * Multipart upload. Unlike the other methods there is no "d" parameter, so the body carries
     * the file parts directly.
     */
    @POST
    BaseServerResponse upLoadFile(@URL Object url, @Body MultipartTypedOutput output);
}
