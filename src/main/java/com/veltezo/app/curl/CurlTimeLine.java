/*
 * Holds the outcome of one curl request for network diagnosis: a result code, per-phase timings,
 * redirect data, server IP, size, speeds, HTTP status and response header. Every field is private
 * and is reached only through a plain getter and setter that store and return values without
 * checks or conversion. Only toString goes through PatchProxy, so a patch can replace the text
 * while the accessors stay fixed.
 */
package com.veltezo.app.curl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * curl请求的过程分析，用于网络诊断
 */
public class CurlTimeLine {
    // 重写方法的标志
    public static ChangeQuickRedirect changeQuickRedirect;
    // cURL结果码
    private int code;
    // 域名查询所用时间
    private int nameLookUpTime;
    // 连接到域名所用时间
    private int connectTime;
    // SSL握手耗时
    private int sslHandshakeTime;
    // 发送请求准备工作耗时
    private int preTransferTime;
    // Server响应请求首字节耗时
    private int startTransferTime;
    // 重定向耗时
    private int redirectTime;
    // 总耗时
    private int totalTime;
    // 重定向次数
    private long redirectCount;
    // 服务器IP
    private String serverIp;
    // 下载数据包大小
    private int dataSize;
    // 上传平均速度，用字节数 / 秒表示，即 Bps
    private int speedUpLoad;
    // 下载平均速度，用字节数 / 秒表示，即 Bps
    private int speedDownLoad;
    // 请求返回Http状态码
    private long httpCode;
    // 请求返回header
    private String responseHeader;

    public int getSpeedUpLoad() {
        return this.speedUpLoad;
    }

    /**
     * Setters take values as given; nothing here rejects negative timings or speeds, so any sanity
     * check belongs to the caller.
     */
    public void setSpeedUpLoad(int speedUpLoad) {
        this.speedUpLoad = speedUpLoad;
    }

    public int getSpeedDownLoad() {
        return this.speedDownLoad;
    }

    public void setSpeedDownLoad(int speedDownLoad) {
        this.speedDownLoad = speedDownLoad;
    }

    public String getResponseHeader() {
        return this.responseHeader;
    }

    /**
     * The header is stored as one string, not parsed into name-value pairs, and null stays null.
     */
    public void setResponseHeader(String responseHeader) {
        this.responseHeader = responseHeader;
    }

    public long getHttpCode() {
        return this.httpCode;
    }

    /**
     * httpCode is kept apart from code, which is set through setCode, so one request can report
     * both values.
     */
    public void setHttpCode(long httpCode) {
        this.httpCode = httpCode;
    }

    public int getNameLookUpTime() {
        return this.nameLookUpTime;
    }

    public void setNameLookUpTime(int nameLookUpTime) {
        this.nameLookUpTime = nameLookUpTime;
    }

    public int getConnectTime() {
        return this.connectTime;
    }

    public void setConnectTime(int connectTime) {
        this.connectTime = connectTime;
    }

    public int getSslHandshakeTime() {
        return this.sslHandshakeTime;
    }

    public void setSslHandshakeTime(int sslHandshakeTime) {
        this.sslHandshakeTime = sslHandshakeTime;
    }

    public int getStartTransferTime() {
        return this.startTransferTime;
    }

    public void setStartTransferTime(int startTransferTime) {
        this.startTransferTime = startTransferTime;
    }

    public int getRedirectTime() {
        return this.redirectTime;
    }

    /**
     * Each timing is an independent int, and nothing derives totalTime from the phase values, so
     * each must be set on its own.
     */
    public void setRedirectTime(int redirectTime) {
        this.redirectTime = redirectTime;
    }

    public int getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getServerIp() {
        return this.serverIp;
    }

    /**
     * toString wraps serverIp in single quotes, so an unset value prints as serverIp='null'.
     */
    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getDataSize() {
        return this.dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public int getPreTransferTime() {
        return preTransferTime;
    }

    public void setPreTransferTime(int preTransferTime) {
        this.preTransferTime = preTransferTime;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getRedirectCount() {
        return this.redirectCount;
    }

    /**
     * redirectCount is a long, unlike the int timings, and toString prints it between redirectTime
     * and totalTime.
     */
    public void setRedirectCount(long redirectCount) {
        this.redirectCount = redirectCount;
    }

    @Override
    public String toString() {
        // The method takes no arguments, so both arrays are empty; a patch that reports
        // isSupported supplies the whole string.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1074, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // Only code, the seven timings, redirectCount, serverIp and dataSize are printed;
            // speeds, httpCode and responseHeader are read through getters. For example, a fresh
            // object prints code=0 and serverIp='null'.
            return "CurlTimeLine{" + "code="
                    + this.code + ", nameLookUpTime=" + this.nameLookUpTime
                    + ", connectTime=" + this.connectTime + ", sslHandshakeTime="
                    + this.sslHandshakeTime + ", preTransferTime=" + this.preTransferTime
                    + ", startTransferTime=" + this.startTransferTime + ", redirectTime="
                    + this.redirectTime + ", redirectCount=" + this.redirectCount + ", totalTime="
                    + this.totalTime + ", serverIp=\'" + this.serverIp + '\'' + ", dataSize="
                    + this.dataSize + '}';
        }
    }
}
