/*
 * Holds app-wide test and offline flags plus a fixed app version and default city name.
 */
package com.veltezo.tnbt.api;

public class AppConstants {

    public static boolean isTestMode = false;
    public static boolean isOfflineMode = false;

    public static String getAppVersion() {
        return "2500";
    }

    public static String getCityName(){
        return "上海";

    }

}
