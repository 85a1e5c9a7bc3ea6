/*
 * Plain holder of channel, device, system and app version strings, all public and unchecked.
 */
package com.veltezo.app.model;

public class PatchInfoInput {

    public String channel;
    /**
     * 设备描述
     */
    public String devDesc;
    /**
     * 系统版本
     */
    public String sysVersion;
    /**
     * 当前版本
     */
    public String appVersion;

}
