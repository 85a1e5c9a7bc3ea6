/*
 * Mutable static settings for the tracker. SEND_ON is read by ActivityLifecycleCallback to decide
 * whether to flush when the app goes to the background.
 */
package com.veltezo.tatracker.config;

public class TAConfig {
    public static boolean LOG_ON = false;
    public static int SEND_COUNT = 5;
    public static boolean SEND_ON = false;
    public static boolean SAVE_TO_SD = false;
    public static int TA_SEND_INTERVAL = 30000;
    public static String URL_TA_PATH = "https://api.travel-stats.example/stat/beck/collect";
}
