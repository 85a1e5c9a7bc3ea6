package com.veltezo.app.ui.common.tautils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MappingAndPatchHandler$6 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MappingAndPatchHandler this$0;
    final boolean val$changeFu;
    final String val$className;
    final String val$objectName;
    final String val$referOrParamsUrl;
    final String val$referOrPatchApkUrl;
    final long val$when;

    /**
     * Same field-name mismatch as in MappingAndPatchHandler$2: the hash code is stored in
     * val$referOrPatchApkUrl.
     */
    MappingAndPatchHandler$6(MappingAndPatchHandler handler, String pageHashCode, String className, String objectName, String pageAndParams, boolean changeFu, long when) {
        this.this$0 = handler;
        this.val$referOrPatchApkUrl = pageHashCode;
        this.val$className = className;
        this.val$objectName = objectName;
        this.val$referOrParamsUrl = pageAndParams;
        this.val$changeFu = changeFu;
        this.val$when = when;
    }

    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1137, new Class[0], Void.TYPE).isSupported) {
            MappingAndPatchHandler.mTaBase.replaceCurrentScreen(this.val$referOrPatchApkUrl, this.val$className, this.val$objectName, this.val$referOrParamsUrl, this.val$changeFu, this.val$when);
        }
    }
}
