package com.veltezo.app.ui.common.tautils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MappingAndPatchHandler$2 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MappingAndPatchHandler this$0;
    final String val$className;
    final boolean val$isKilled;
    final String val$objectName;
    final String val$referOrParamsUrl;
    final String val$referOrPatchApkUrl;
    final long val$when;

    /**
     * The field names do not match their contents: val$referOrPatchApkUrl holds the page hash code
     * and val$referOrParamsUrl holds the built page path.
     */
    MappingAndPatchHandler$2(MappingAndPatchHandler handler, String pageHashCode, String className, String objectName, String pageAndParams, boolean isKilled, long when) {
        this.this$0 = handler;
        this.val$referOrPatchApkUrl = pageHashCode;
        this.val$className = className;
        this.val$objectName = objectName;
        this.val$referOrParamsUrl = pageAndParams;
        this.val$isKilled = isKilled;
        this.val$when = when;
    }

    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1133, new Class[0], Void.TYPE).isSupported) {
            // The boolean is passed on as 1 or 0, the same encoding used for the direct call on
            // the handler thread.
            MappingAndPatchHandler.mTaBase.onFragmentCreate(this.val$referOrPatchApkUrl, this.val$className, this.val$objectName, this.val$referOrParamsUrl, this.val$isKilled ? 1 : 0, this.val$when);
        }
    }
}
