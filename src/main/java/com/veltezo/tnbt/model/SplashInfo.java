/*
 * Serializable holder for a list of Splash entries, reachable both as the public field result and
 * through its accessors, which return and store that same list reference.
 */
package com.veltezo.tnbt.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class SplashInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public List<Splash> result;

    public SplashInfo(){

    }


    public List<Splash> getResult() {
        return result;
    }

    public void setResult(List<Splash> result) {
        this.result = result;
    }
}
