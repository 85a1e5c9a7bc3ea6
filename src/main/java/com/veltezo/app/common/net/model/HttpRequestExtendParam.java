package com.veltezo.app.common.net.model;

/**
 * The common values a new-schema request carries as JSON in its "c" query parameter: client type,
 * device type, city code, app version, partner and os version.
 */
public class HttpRequestExtendParam {

    /**
     * Fields never set keep their defaults: 0 for the int values, null for v.
     */
    private int ct;

    private int dt;

    private int cc;

    private String v;

    private int p;

    private int ov;

    public void setCt(int ct) {
        this.ct = ct;
    }

    public void setDt(int dt) {
        this.dt = dt;
    }

    public void setCc(int cc) {
        this.cc = cc;
    }

    public void setV(String v) {
        this.v = v;
    }

    public void setP(int p) {
        this.p = p;
    }

    public void setOv(int ov) {
        this.ov = ov;
    }
}
