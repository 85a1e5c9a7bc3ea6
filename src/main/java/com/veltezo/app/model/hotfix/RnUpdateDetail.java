/*
 * Holds one update package's download address and md5; the public fields and the getter/setter
 * pairs reach the same two values.
 */
package com.veltezo.app.model.hotfix;

/**
 * 一个更新包（全量或增量）的下载信息，见{@link RnUpdateResponse}
 */
public class RnUpdateDetail {

    /**
     * 更新包的下载地址
     */
    public String url;

    /**
     * 更新包的 md5
     */
    public String md5;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
