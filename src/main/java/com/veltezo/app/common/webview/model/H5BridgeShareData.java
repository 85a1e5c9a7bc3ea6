/*
 * Plain Serializable holder with lower-case field names. Unlike AdvertiseShareResponseData, it
 * also carries base64 image strings and a flag for dropping the link.
 */
package com.veltezo.app.common.webview.model;

import java.io.Serializable;

/**
 * Data model used to get share info from H5
 *
 */
public class H5BridgeShareData implements Serializable {

    public String content;

    public String url;

    public String title;

    public String thumburl;

    public String imageurl;

    public String invitecode;

    public String originurl;

    public String wxProgramImageBase64;
    public String wxProgramImageURL;
    public String wxProgramPath;
    public String wxProgramDesc;
    public String shareWxAppId;
    // 大图Bitmap - base64
    public String bigImageBitmapBase64;

    // true,则去掉分享连接
    public boolean notShowLink;

    /**
     * Stays 0 unless a value is assigned.
     */
    public int shareType = 0;
}
