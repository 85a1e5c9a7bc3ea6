/*
 * Holds a single public url string that callers read and write directly.
 */
package com.veltezo.app.model;

public class LoginUrlModel {

    /**
     * 登录跳转地址
     */
    public String url;
}
