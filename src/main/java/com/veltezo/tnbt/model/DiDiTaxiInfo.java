package com.veltezo.tnbt.model;

import java.io.Serializable;

/**
 * The answer of the DiDi taxi login: the page to open.
 */
public class DiDiTaxiInfo extends TNBTBaseResponse implements Serializable {

    /**
     * Nothing in this class sets it; it comes only from the server's answer.
     */
    private String url;

    /**
     * May be null when the server sends no url.
     */
    public String getUrl() {
        return url;
    }
}
