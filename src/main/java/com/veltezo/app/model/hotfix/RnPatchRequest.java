package com.veltezo.app.model.hotfix;

import java.util.List;

/**
 * Body of the package query: the client, the app version and the current version of each React
 * Native module (see {@link RnUpdateRequest}).
 */
public class RnPatchRequest {

    /**
     * 客户端类型
     */
    public int clientType;

    /**
     * 当前App版本号
     */
    public String appVersion;

    /**
     * 各基础包的当前版本
     */
    public List<RnUpdateRequest> modules;

    /**
     * clientType and appVersion have setters only. Their public fields are read directly.
     */
    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Returns null until setModules is called, not an empty list.
     */
    public List<RnUpdateRequest> getModules() {
        return modules;
    }

    public void setModules(List<RnUpdateRequest> modules) {
        this.modules = modules;
    }
}
