package com.veltezo.tnbt.model;

import java.io.Serializable;

/**
 * One splash picture: shown from effectiveDate to expireDate (yyyy-MM-dd, both days included).
 * SplashPresenter caches it as JSON; LaunchActivity reads it back.
 */
public class Splash implements Serializable {

    private int id;

    private String picUrl;

    /**
     * Both dates are kept as yyyy-MM-dd text, so comparing them as strings orders them as dates.
     * For example, "2019-01-09" sorts before "2019-01-10".
     */
    private String effectiveDate;

    private String expireDate;

    public int getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
