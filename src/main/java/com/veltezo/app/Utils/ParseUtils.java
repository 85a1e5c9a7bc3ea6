package com.veltezo.app.Utils;

import android.text.TextUtils;

/**
 * 字符串解析工具类。<p/>
 */
public class ParseUtils {
    private static final String logTag = ParseUtils.class.getSimpleName();

    /**
     * 字符串转换为int，转换失败则返回-1。<p/>
     * @param str 待转换的字符串
     * @return 转换后的整型值。
     */
    public static int toInt(String str) {
        // -1 is also a valid parse result, so a caller cannot tell "-1" from a failure.
        return toIntOrDefault(str, -1);
    }

    /**
     * 字符串转换为int，转换失败则返回默认值。<p/>
     * @param str 待转换的字符串
     * @param defaultValue 要返回的默认值。
     * @return 转换后的整型值。
     */
    public static int toIntOrDefault(String str, int defaultValue) {
        // Null or empty input returns the default without logging. Only a non-empty string that
        // fails to parse is logged.
        if (!TextUtils.isEmpty(str)) {
            try {
                // Out-of-range text such as "2147483648", and surrounding spaces, make parseInt
                // throw, so the default is kept.
                defaultValue = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                LogUtils.warn(logTag, "{} is not integer format.", str);
            }
        }

        return defaultValue;
    }

    /**
     * string转换为long。不能转换则返回-1
     * @param str 待转换的字符串。
     * @return 转换后的long值。
     */
    public static long toLong(String str) {
        return toLongOrDefault(str, -1);
    }

    /**
     * 字符串转换为long，转换失败则返回默认值。<p/>
     * @param str 待转换的字符串。
     * @param defaultValue 要返回的默认值。
     * @return 转换后的long值。
     */
    public static long toLongOrDefault(String str, long defaultValue) {
        if (!TextUtils.isEmpty(str)) {
            try {
                defaultValue = Long.parseLong(str);
            } catch (NumberFormatException e) {
                LogUtils.warn(logTag, "{} is not long format.", str);
            }
        }

        return defaultValue;
    }

    /**
     * String转换为boolean，需要参数本身是有值的否则返回false。<p/>
     * @param str 待转换的字符串
     * @return 转换后的boolean值。
     */
    public static boolean toBoolean(String str) {
        return toBooleanOrDefault(str, false);
    }

    /**
     * String转换为boolean，需要参数本身是有值的否则返回默认值。<p/>
     * @param str 待转换的字符串。
     * @param defaultValue 要返回的默认值。
     * @return 转换后的boolean值。
     */
    public static boolean toBooleanOrDefault(String str, boolean defaultValue) {
        if (!TextUtils.isEmpty(str)) {
            // parseBoolean is true only for "true" in any case. Any other non-empty text gives
            // false, not the default.
            defaultValue = Boolean.parseBoolean(str);
        }

        return defaultValue;
    }
}
