package com.veltezo.apm;

/**
 * 上传配置
 */
public class ReportConfig {

    /**
     * 该变量是上报的时间间隔，单位是毫秒
     */
    public static long reportInterval = 60 * 1000;

    /**
     * 该变量是上报地址
     */
    public static String reportUrl = "https://api.travel.example/stat/apm";
}
