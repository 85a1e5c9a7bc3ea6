/*
 * Supplies a process-wide identifier: the first getToken call loads a 32-character hex UUID from
 * preferences, or creates and stores one, then caches it in sToken so later calls return the same
 * value. getToken is synchronized on the class, so concurrent first calls cannot each generate a
 * different value. Both methods defer to PatchProxy first.
 */
package com.veltezo.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.PreferenceUtils;

import java.util.UUID;

public class TokenIdProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached after the first successful lookup; an empty value is treated as not loaded.
     */
    private static String sToken;
    private static final String TAG = TokenIdProvider.class.getSimpleName();

    /**
     * 获取token ID，本地无缓存时生成UUID并保存
     */
    @NonNull
    public static synchronized String getToken(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null,
                changeQuickRedirect, true, 100, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (TextUtils.isEmpty(sToken)) {
            sToken = loadOrCreateUuid(context);
        }
        LogUtils.log(TAG, "sToken ID is " + sToken);
        return sToken;
    }

    @NonNull
    private static String loadOrCreateUuid(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,
                true, 101, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String uuid;
        // With no context nothing is read or saved, and because sToken is then non-empty, later
        // calls with a context still won't persist this value.
        if (context == null) {
            // Removing the four hyphens from the 36-character UUID text leaves 32 hex characters.
            uuid = UUID.randomUUID().toString().replace("-", "");
        } else {
            uuid = PreferenceUtils.getString("token_UUID", context);
            // A stored empty string counts as missing and is replaced.
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString().replace("-", "");
                PreferenceUtils.putStringToApp("token_UUID", uuid, context);
            }
        }
        LogUtils.log(TAG, "uuid ID is " + uuid);
        return uuid;
    }
}
