/*
 * Static helpers for the tracker: cached screen size, string-to-number parsing with fallbacks, a
 * string store kept in one named preferences file, checks for permissions, the process name and
 * external storage, and logging switched by TAConfig.LOG_ON. Screen sizes are kept in static
 * fields after the first non-zero read, so each later call returns that first value. isNullOrEmpty
 * is reused by the two parsers and by hasPermission, and isProcessTn builds on the private
 * getProcessName.
 */
package com.veltezo.tatracker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.veltezo.tatracker.config.TAConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * utils包下各种工具类
 */
public class Utils {
    private static final String LOG_TAG    = "Talog";
    private static final String PREFERENCE_NAME = "VeltezoAppTa";

    /**
     * Zero means not read yet; if the display reports zero, it is queried again on the next call.
     */
    private static int widthPixels;
    private static int heightPixels;
    private static String sDeviceId;

    /**
     * 获取屏幕宽度
     *
     * @params context       context 上下文
     */
    public static int getScreenWidth(Context context){
        if(widthPixels == 0){
            widthPixels = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        }
        return widthPixels;
    }
    /**
     * 获取屏幕高度
     *
     * @params context       context 上下文
     */
    public static int getScreenHeight(Context context){
        if(heightPixels == 0){
            heightPixels = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        }
        return heightPixels;
    }

    /**
     *判断字符串是否为空
     *
     *@params str String
     */
    public static boolean isNullOrEmpty(String str){
        // Strings made only of whitespace count as empty, e.g. "  " gives true.
        return (str == null || str.trim().equals(""));
    }

    /**
     *获取版本名称
     *
     *@params context context
     */
    public static String getCurrentVersionName(Context context){
        // Stays empty when the lookup throws NameNotFoundException, so in that case callers get ""
        // rather than null.
        String currentVersion = "";
        try
        {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            currentVersion = pi.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        return currentVersion;
    }

    /**
     *获取SID
     *
     *@params deviceId deviceId
     */
    public static String getSID(String deviceId) {
        String ID;
        int n = Integer.valueOf(10);
        // Needs at least 8 characters; a shorter deviceId makes substring throw
        // StringIndexOutOfBoundsException.
        String newID = deviceId.substring(deviceId.length() - 8);
        String result = "";
        String ids = "";
        // For each of the last 8 characters a random shift from 0 to 9 is drawn. The digit goes to
        // ids, and the character code shifted left by it goes to result, e.g. '5' (53) with shift
        // 2 adds "2" and "212". The output is the 8 digits followed by the shifted numbers, so it
        // differs on each call.
        for (int i = 0; i < newID.length(); i++) {
            int random = (int) Math.floor(Math.random() * n);
            ids += (random);
            result += (newID.charAt(i) << random);
        }
        ID = ids + result;
        return ID;
    }

    /**
     * 尝试解析integer
     * @param value String value
     * @param defaultValue 默认值
     * @return 整数
     */
    public static int getInteger(String value, int defaultValue){
        // The value is not trimmed before parsing, so " 42" passes the blank check but fails in
        // valueOf and yields defaultValue.
        if(!isNullOrEmpty(value)) {
            try {
                return Integer.valueOf(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        return defaultValue;
    }
    /**
     * 尝试解析long
     * @param value String value
     * @param defaultValue 默认值
     * @return 整数
     */
    public static long getLong(String value, long defaultValue){
        // Same rule as getInteger: surrounding spaces or a number beyond the long range raise
        // NumberFormatException and fall back to defaultValue.
        if(!isNullOrEmpty(value)) {
            try {
                return Long.valueOf(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        return defaultValue;
    }

    /**
     * 设置sharePerference
     * @param key  key
     * @param value value
     * @param context context
     */
    public static boolean setSharedPreferences(String key, String value, Context context) {
        // Setter and getter open the same file name and mode, so values written here are read back
        // by getSharedPreferences.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        // commit writes synchronously and returns whether the write succeeded.
        return sharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * 获取SharedPreferences
     * @param key key
     * @param context context
     * @return String
     */
    public static String getSharedPreferences(String key, Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        // A missing key yields "", not null.
        return sharedPreferences.getString(key, "");
    }

    /**
     * 判断是否有某个权限
     * @param context context
     * @param permission permission
     * @return boolean
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context or blank permission returns false before the platform check runs.
        return context != null && !isNullOrEmpty(permission)
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 当前进程名是否与给定名称相同
     *
     * @param processTag 进程名
     * @return true 当前进程名与 processTag 相同
     */
    public static boolean isProcessTn(String processTag) {

        String processName = getProcessName();
        return processName != null && processName.equals(processTag);
    }

    /**
     * 获取进程名
     *
     * @return 进程名，读取失败时为 null
     */
    private static String getProcessName() {
        String processName = null;
        try {
            // cmdline holds the name ended by NUL characters; trim removes them because they sort
            // below the space character.
            File file = new File("/proc/" + Process.myPid() + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(file));

            // An empty file makes readLine return null; the resulting NullPointerException is
            // caught below and null is returned.
            processName = reader.readLine().trim();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return processName;
    }


    /**
     * 判断当前手机是否有sd卡
     *
     * @return 有sd卡 true
     */
    public static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        // Only storage mounted for reading and writing counts; a read-only mount returns false.
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 日志输出
     * @param msg 消息
     */
    public static void log(String msg){
        // LOG_ON is set from app config in TnbtApplication.initTaTracker; a null message is logged
        // as an empty string.
        if(TAConfig.LOG_ON){
            android.util.Log.i(LOG_TAG, msg == null ? "" : msg);
        }
    }
}
