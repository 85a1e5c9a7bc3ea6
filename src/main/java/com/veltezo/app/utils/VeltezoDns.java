/*
 * Wraps a native DNS library. The class loads the library once, creates a single shared instance
 * on first use, and passes domain lists and settings to native methods. loadConfig runs the
 * required order: init, then registering each domain, then passing the use-DNS flag and error
 * count.
 */
package com.veltezo.app.utils;

import java.util.List;

public class VeltezoDns {
    static {
        try {
            // A load failure is swallowed, so the class still loads, but any later native method
            // call throws UnsatisfiedLinkError.
            System.loadLibrary("tuniudns");
        } catch (UnsatisfiedLinkError e) {

        }
    }

    private VeltezoDns() {
    }

    private static VeltezoDns sInstance;

    public static VeltezoDns getSingleton() {
            if (sInstance == null) {
                synchronized (VeltezoDns.class){
                    if (sInstance == null) {
                        sInstance = new VeltezoDns();
                    }
                }
            }
        return sInstance;
    }


    public void loadConfig(List<String> urls, boolean useDns, int errCount){
        // A null list skips init and configuration entirely.
        if (urls == null) {
            return;
        }
        init();
        setAll(urls);
        loadConfig(useDns, errCount);
    }

    /**
     * 初始化
     */
    private native void init();

    /**
     * 输入目标域名
     * domain:域名
     */
    private native void addDomain(String domain,boolean useDNS);

    /**
     * 是否启用dns
     */
    private native void loadConfig(boolean useDNS,int errCount);

    /**
     * 输入目标域名
     */

    public void setAll(List<String> urls) {
        for (String url : urls) {
            // Every domain is registered with the flag set to true; the useDns value given to
            // loadConfig is applied afterwards.
            addDomain(url, true);
        }
    }


    public native void addErrCount();

    /**
     * 运行
     */
    public native void run();

    /**
     * 获取IP地址
     */
    public native String getDomainIp(String domain);

    /**
     * 判断是否使用dns
     */
    public native boolean useDns();


}
