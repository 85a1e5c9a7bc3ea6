/*
 * Carries a token with its domain and two expiry fields, an int expire and a long expireTime.
 */
package com.veltezo.app.model;

public class PassportTokenData {

    public String domain;

    public String token;

    public int expire;

    public long expireTime;
}
