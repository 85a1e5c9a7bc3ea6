/*
 * Network callback for a user detail request that reports the outcome to a React Native callback
 * the same way ResponseCallback does. On a response it also stores the result in preferences under
 * the key user_detail, using the current activity. Errors are reported as failures with no data,
 * and nothing is stored.
 */
package com.veltezo.tnbt.rn;

import com.facebook.react.bridge.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.common.net.client.BaseEnqueueCallback;
import com.veltezo.app.common.net.model.RestRequestException;

public class UserDetailCallback extends BaseEnqueueCallback<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RNUtilModule module;
    final Callback callback;

    UserDetailCallback(RNUtilModule module, Callback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object result, boolean isCache) {
        if (PatchProxy.isSupport(new Object[]{result, Byte.valueOf(isCache ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 2426, new Class[]{Object.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{result, Byte.valueOf(isCache ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 2426, new Class[]{Object.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Codes 0 and 1 both count as success; any other code, such as 3, reports failure but
        // still forwards the result.
        boolean success = mCode == 1 || mCode == 0;
        RNFileUtils.respondWithCode(callback, success, mErrorCode, mErrorMsg, mTimestamp, result);

        // The result is saved after the callback has been answered, even when success is false.
        // Any exception while saving is swallowed, so it cannot affect the reply already sent.
        try {
            PreferenceUtils.putObject(module.reactContext().getCurrentActivity(), "user_detail", result);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onError(RestRequestException requestException) {
        if (PatchProxy.isSupport(new Object[]{requestException}, this, changeQuickRedirect, false, 2427,
                new Class[]{RestRequestException.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestException}, this, changeQuickRedirect, false, 2427,
                    new Class[]{RestRequestException.class}, Void.TYPE);
            return;
        }
        // No preference write happens on this path, so an earlier stored user_detail value stays
        // as it was.
        RNFileUtils.respondWithCode(callback, false, mErrorCode, mErrorMsg, mTimestamp, null);
    }
}
