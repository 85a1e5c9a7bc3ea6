package com.veltezo.tnbt.model;

import java.io.Serializable;

/**
 * Answer of a login (SMS code validation or password login): the app token and the logged-in
 * user's detail, on top of the TNBTBaseResponse error fields.
 */
public class TNBTLoginResInfo extends TNBTBaseResponse implements Serializable {

    /**
     * Both fields come only from the server's answer; read them after getErrorCode() reports
     * success.
     */
    private String token;

    private UserDetailInfo userDetail;

    public String getToken() {
        return token;
    }

    public UserDetailInfo getUserDetail() {
        return userDetail;
    }
}
