/*
 * Persists a PassportTokenData as JSON in app preferences under one key and reads it back.
 * saveToken stamps an absolute expiry before writing, and hasValidToken reloads the entry and
 * compares that stamp with the current clock. Each method first offers its call to PatchProxy,
 * whose result replaces the body when isSupported. Serialization and parsing failures are logged
 * and swallowed, so loadToken returns null rather than throwing.
 */
package com.veltezo.app;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.model.PassportTokenData;

/**
 * passport token缓存逻辑
 */
public class PassportTokenStore {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = PassportTokenStore.class.getSimpleName();

    /**
     * token缓存
     */
    public static void saveToken(Context context, PassportTokenData passportTokenData) {
        if (PatchProxy.proxy(new Object[]{context, passportTokenData}, null, changeQuickRedirect, true, 45,
                new Class[]{Context.class, PassportTokenData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context or token writes nothing and leaves any stored token in place.
        if (context == null || passportTokenData == null) {
            return;
        }
        // expire is added to the current time in milliseconds, e.g. now 1,000,000 and expire
        // 3,600,000 gives expireTime 4,600,000; the passed object itself is modified.
        passportTokenData.expireTime = System.currentTimeMillis() + passportTokenData.expire;
        try {
            PreferenceUtils.putStringToApp("password_token", JsonUtil.toJson(passportTokenData), context);
        } catch (Exception e) {
            LogUtils.d(TAG, "save passport token error: ", e);
        }
    }

    /**
     * 有无缓存且未过期的token
     */
    public static boolean hasValidToken(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
                true, 46, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        PassportTokenData passportTokenData = loadToken(context);
        // The comparison is strict, so a token whose expireTime equals now counts as expired; a
        // missing or unreadable token gives false.
        return passportTokenData != null && passportTokenData.expireTime > System.currentTimeMillis();
    }

    /**
     * 读取token
     */
    public static PassportTokenData loadToken(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null,
                changeQuickRedirect, true, 47, new Class[]{Context.class}, PassportTokenData.class);
        if (proxyResult.isSupported) {
            return (PassportTokenData) proxyResult.result;
        }
        PassportTokenData passportTokenData;
        try {
            passportTokenData = JsonUtil.fromJson(PreferenceUtils
                    .getString("password_token", context), PassportTokenData.class);
        } catch (Exception e) {
            passportTokenData = null;
            LogUtils.d(TAG, "get passport token error: ", e);
        }
        return passportTokenData;
    }
}
