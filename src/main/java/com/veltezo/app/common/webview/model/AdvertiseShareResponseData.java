/*
 * Carries an advertisement's share content in public String fields with no logic. It is
 * Serializable, so instances can be written and read with Java serialization.
 */
package com.veltezo.app.common.webview.model;

import java.io.Serializable;

/**
 * 广告分享信息模型
 *
 */
public class AdvertiseShareResponseData implements Serializable {

    public String content;

    public String url;

    public String title;

    public String thumbUrl;

    public String imageUrl;

    public String inviteCode;

    public String originUrl;

    public String wxProgramImageURL;
    public String wxProgramPath;
    public String wxProgramDesc;
    public String shareWxAppId;
}
