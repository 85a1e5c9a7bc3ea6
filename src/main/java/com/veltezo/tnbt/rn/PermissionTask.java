/*
 * Runnable that requests the stored permissions against the stored activity, handing over a
 * PermissionCallback that reports back to the module once the request completes.
 */
package com.veltezo.tnbt.rn;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.PermissionHelper;

public class PermissionTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final RNUtilModule module;
    final Activity activity;
    final String[] permissions;

    PermissionTask(RNUtilModule module, Activity activity, String[] permissions) {
        this.module = module;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2434, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2434, new Class[0],
                    Void.TYPE);
        } else {
            // The callback keeps this task as its owner and reaches the module through it after
            // the request finishes.
            PermissionHelper.requestPermissions(activity, permissions, new PermissionCallback(this));
        }
    }
}
