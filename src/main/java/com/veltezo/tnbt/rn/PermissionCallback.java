/*
 * Receives the outcome of a permission request started by PermissionTask and passes it to the
 * module reached through the owning task. A denied request marks location as failed, and a granted
 * one goes on to fetch the address. The single-permission and multi-permission callbacks follow
 * the same branch, and a hot patch can replace either one.
 */
package com.veltezo.tnbt.rn;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.PermissionHelper;

public class PermissionCallback extends PermissionHelper.PermissionCallbackAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PermissionTask owner;

    PermissionCallback(PermissionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionRequest(boolean success, String permission) {
        // The boolean is boxed as a byte, 1 or 0, in the patch argument array, while the declared
        // parameter type stays boolean.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), permission}, this,
                changeQuickRedirect, false, 2435, new Class[]{boolean.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), permission}, this,
                    changeQuickRedirect, false, 2435, new Class[]{boolean.class, String.class}, Void.TYPE);
            return;
        }
        // The superclass handling runs before the module is told the result.
        super.onPermissionRequest(success, permission);

        if (!success) {
            owner.module.setLocationFailed();
        } else {
            owner.module.getAddress();
        }
    }

    @Override
    public void onPermissionRequest(boolean success, @NonNull String[] permissions, int[] results) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), permissions, results},
                this, changeQuickRedirect, false, 2436, new Class[]{boolean.class, String[].class, int[].class},
                Void.TYPE)) {
            PatchProxy.accessDispatchVoid(
                    new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), permissions, results}, this,
                    changeQuickRedirect, false, 2436,
                    new Class[]{boolean.class, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onPermissionRequest(success, permissions, results);

        // Only the overall success flag decides the branch; the per-permission results array is
        // never inspected here.
        if (!success) {
            owner.module.setLocationFailed();
        } else {
            owner.module.getAddress();
        }
    }
}
