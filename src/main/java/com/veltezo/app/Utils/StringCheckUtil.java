/*
 * Static string checks: blankness for one value or for every value of a varargs array, and a
 * phone-number format test whose pattern depends on the country prefix. The array checks call
 * isBlank per element and stop at the first element that settles the answer. Each method passes
 * through PatchProxy first and returns its result when isSupported.
 */
package com.veltezo.app.Utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串有效性检查工具类
 */
public class StringCheckUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检查字符串是否为空(null/"")
     *
     * @param str 字符串
     * @return 字符串为空或者是null时返回true
     */
    public static boolean isBlank(final String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null,
                changeQuickRedirect, true, 353, new Class[]{String.class},
                boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Whitespace-only text such as " \t" also counts as blank, since trim() strips it to "".
        return str == null || str.trim().equals("");
    }

    /**
     * 判断所有的字符串都是空字符串("" / null)
     *
     * @param strings 字符串
     * @return 所有字符串为空时返回true
     */
    public static boolean isAllBlank(final String... strings) {
        // result starts true and is cleared only by a non-blank element, so an empty array also
        // yields true.
        boolean result = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, null,
                changeQuickRedirect, true, 354, new Class[]{String[].class},
                boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        //空也返回true
        if (strings == null) {
            return result;
        }
        for (String string : strings) {
            if (!isBlank(string)) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * 判断所有的字符串都非空字符串(非""和null)
     *
     * @param strings 字符串
     * @return 所有字符串都不为空时返回true
     */
    public static boolean isNoneBlank(final String... strings) {
        boolean result = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, null,
                changeQuickRedirect, true, 355, new Class[]{String[].class},
                boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        //空也返回false
        if (strings == null || strings.length == 0) {
            result = false;
            return result;
        }
        // e.g. ("a", " ") stops at the second element, which is blank, and returns false.
        for (String string : strings) {
            if (isBlank(string)) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * <p/>匹配手机号码
     *
     * @param phonePrefix 国家区号，如：0086,0001
     * @param phone       手机号码，中国地区手机号码以1开头
     * @return 格式正确返回true
     */
    public static boolean isValidPhone(String phonePrefix, String phone) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phonePrefix, phone}, null, changeQuickRedirect,
                true, 363, new Class[]{String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean result = false;
        // A null or empty phone or prefix returns false without any matching.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phonePrefix)) {
            String regex;
            // The prefix must match exactly; "+86" or " 86" fall through to the general pattern.
            if (phonePrefix.equals("0086") || phonePrefix.equals("86")) {
                // China: exactly 11 digits starting with 1, e.g. "12345678901" matches,
                // "22345678901" does not.
                regex = "^((1)\\d{10})$";
            } else {
                // Other prefixes accept 5 to 11 digits, e.g. "12345" passes while "1234" and
                // "123456789012" fail.
                regex = "^[0-9]{5,11}$";
            }

            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(phone);
            // matches() tests the whole input, so spaces, dashes or a leading '+' in phone fail
            // both patterns.
            result = matcher.matches();
        }
       return result;
    }
}
