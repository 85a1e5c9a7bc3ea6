package com.veltezo.tnbt.model;

import java.io.Serializable;

/**
 * A passport token and the passport page that takes it.
 */
public class PassportTokenInfo extends TNBTBaseResponse implements Serializable {

    /**
     * Neither field has a setter; both come only from the server's answer.
     */
    private String token;

    private String passportUrl;

    public String getToken() {
        return token;
    }

    public String getPassportUrl() {
        return passportUrl;
    }
}
