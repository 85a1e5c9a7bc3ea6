/*
 * Mutable record of where and when an event happened: activity, fragment, page with parameters,
 * and a time stamp. The constructor is package-private, so instances can be created only inside
 * this package. Both methods overwrite all four fields at once, and resetAllInfo needs a non-null
 * source.
 */
package com.veltezo.tatracker.model;

import com.meituan.robust.ChangeQuickRedirect;

public class TaItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String activity;
    public String fragment;
    public long happenTime;
    public String pageAndParams;

    TaItemInfo() {
    }

    public void resetAllInfo(TaItemInfo taInfoModel) {
        this.activity = taInfoModel.activity;
        this.fragment = taInfoModel.fragment;
        this.pageAndParams = taInfoModel.pageAndParams;
        this.happenTime = taInfoModel.happenTime;
    }

    public void initAllInfo(String activity, String fragment, String paramsAndObj, long happenTime) {
        this.activity = activity;
        this.fragment = fragment;
        this.pageAndParams = paramsAndObj;
        this.happenTime = happenTime;
    }
}
