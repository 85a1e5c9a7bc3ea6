/*
 * Wraps one session id string, which PassportTokenLoader passes to RestLoader.
 */
package com.veltezo.app.model;

public class SessionInputInfo {

    /**
     * 用户登录标示 既登录id
     */
    public String sessionId;

}
