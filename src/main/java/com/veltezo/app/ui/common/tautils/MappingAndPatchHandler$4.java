package com.veltezo.app.ui.common.tautils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MappingAndPatchHandler$4 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MappingAndPatchHandler this$0;
    final String val$className;
    final String val$objectName;
    final String val$referOrParamsUrl;
    final String val$referOrPatchApkUrl;
    final long val$when;

    /**
     * As in MappingAndPatchHandler$2, the first string holds the page hash code and the fourth
     * holds the page path.
     */
    MappingAndPatchHandler$4(MappingAndPatchHandler handler, String pageHashCode, String className, String objectName, String pageAndParams, long when) {
        this.this$0 = handler;
        this.val$referOrPatchApkUrl = pageHashCode;
        this.val$className = className;
        this.val$objectName = objectName;
        this.val$referOrParamsUrl = pageAndParams;
        this.val$when = when;
    }

    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1135, new Class[0], Void.TYPE).isSupported) {
            MappingAndPatchHandler.mTaBase.onScreenOnResume(this.val$referOrPatchApkUrl, this.val$className, this.val$objectName, this.val$referOrParamsUrl, this.val$when);
        }
    }
}
