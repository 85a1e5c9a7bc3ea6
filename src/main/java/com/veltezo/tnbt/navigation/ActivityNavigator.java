/*
 * Starts the login screen and the React Native host screen. Each method first hands its arguments
 * to PatchProxy with the shared patchRedirect field. When isSupported is true, a registered
 * replacement has handled the call, and the method returns without running its own body.
 */
package com.veltezo.tnbt.navigation;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.activity.LoginActivity;
import com.veltezo.tnbt.rn.TNReactNativeActivity;

public class ActivityNavigator {
    public static ChangeQuickRedirect patchRedirect;

    public static void startLoginActivity(Context context, boolean isLoginPage, String fromWhere) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isLoginPage ? (byte) 1 : (byte) 0), fromWhere}, null, patchRedirect, true, 2569, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK only works together with NEW_TASK. Together they empty the target task before
        // login opens, so Back cannot return to the earlier screens. NEW_TASK also lets a
        // non-activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isMerge", isLoginPage);
        intent.putExtra("fromWhere", fromWhere);
        context.startActivity(intent);
    }

    public static void startReactNativeActivity(Context context, String index, String jsModuleName, String rctModuleParams) {
        if (PatchProxy.proxy(new Object[]{context, index, jsModuleName, rctModuleParams}, null, patchRedirect, true, 2570, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, TNReactNativeActivity.class);
        // The three values travel as string extras under these keys. The activity that is started
        // must read the same names.
        intent.putExtra("rctModule", index);
        intent.putExtra("rctModuleName", jsModuleName);
        intent.putExtra("rctModuleParams", rctModuleParams);
        context.startActivity(intent);
    }
}
