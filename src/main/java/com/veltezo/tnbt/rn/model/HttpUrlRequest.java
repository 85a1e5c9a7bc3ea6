package com.veltezo.tnbt.rn.model;

/**
 * rn调用网络请求
 */

public class HttpUrlRequest {

    /**
     * data is an untyped Object whose shape depends on the caller and on type.
     */
    public Object data;//"请求体参数"
    public String type;//"请求方法"
    public String url;//"请求url"
}
