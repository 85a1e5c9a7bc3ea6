/*
 * Builds the strings used to name tracking paths and events, and formats string resources with a
 * value. Every method except the two deprecated overloads first calls PatchProxy.proxy with the
 * shared changeQuickRedirect field, its own arguments and its own number. When the result reports
 * isSupported, that result replaces the method's own logic. getHeadText puts a fixed prefix before
 * a path, assembleSlash joins parts with slashes and assembleTaEventString joins them with
 * underscores.
 */
package com.veltezo.tatracker.utils;

import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseTaMappingUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 加上头部路径
    public static String getHeadText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 1803, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // No separator is added, so "home" gives "/APP/android/home", while a text that
            // already starts with "/" gives two slashes in a row.
            return "/APP/android/" + text;
        }
    }
    // 拼接/
    public static String assembleSlash(String... gs) {
        String originGroupId;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gs}, null, changeQuickRedirect, true, 1804, new Class[]{String[].class}, String.class);
        if (result.isSupported) {
            originGroupId = (String) result.result;
        } else {
            // A null or empty array gives null, but an array whose parts are all null or empty
            // gives the empty string.
            if (gs == null || gs.length == 0) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            String[] parts = gs;
            int count = gs.length;

            for (int index = 0; index < count; ++index) {
                String g = parts[index];
                // Null and empty parts are skipped wherever they appear, so ("a", "", "b") yields
                // "a/b" with no doubled slash.
                if (!Utils.isNullOrEmpty(g)) {
                    if (builder.length() == 0) {
                        builder.append(g);
                    } else {
                        builder.append("/").append(g);
                    }
                }
            }

            originGroupId = builder.toString();
        }
        return originGroupId;
    }

    // 拼接事件字符串
    public static String assembleTaEventString(String... gs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gs}, null, changeQuickRedirect, true, 1805, new Class[]{String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (gs != null && gs.length != 0) {
            StringBuilder builder = new StringBuilder();
            String[] parts = gs;
            int count = gs.length;

            for (int index = 0; index < count; ++index) {
                String g = parts[index];
                // Only leading null or empty parts are skipped; once the builder holds text, every
                // later part goes in after an underscore, so ("", "a", "", "b") yields "a__b".
                if (builder.length() > 0) {
                    builder.append("_").append(g);
                } else if (!Utils.isNullOrEmpty(g)) {
                    builder.append(g);
                }
            }

            return builder.toString();
        } else {
            // Unlike assembleSlash, a null or empty array gives the empty string rather than null.
            return "";
        }
    }

    public static String assembleRes(Resources resources, int resId, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, new Integer(resId), value}, null, changeQuickRedirect, true, 1806, new Class[]{Resources.class, Integer.TYPE, String.class}, String.class);
        // Formats resId with value as its single format argument; a null resources, a resId below
        // 1, or a null or empty value gives null.
        return result.isSupported ? (String) result.result : resources != null && resId >= 1 && !Utils.isNullOrEmpty(value) ? resources.getString(resId, value) : null;
    }

    @Deprecated
    public static String getPlugInStringFromRes(Resources resources, String id, int resId, Object... objects) {
        // The id argument is only tested for emptiness and never selects the resource; with no
        // format objects or no resources, the call falls through to the three-argument overload.
        return objects != null && objects.length >= 1 && resources != null ? (Utils.isNullOrEmpty(id) ? null : resources.getString(resId, objects)) : getPlugInStringFromRes(resources, id, resId);
    }

    @Deprecated
    public static String getPlugInStringFromRes(Resources resources, String id, int resId) {
        return !Utils.isNullOrEmpty(id) && resources != null ? resources.getString(resId) : null;
    }
}
