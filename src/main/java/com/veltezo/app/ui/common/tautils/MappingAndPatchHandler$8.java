package com.veltezo.app.ui.common.tautils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MappingAndPatchHandler$8 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MappingAndPatchHandler this$0;
    final String val$fromPageInfo;
    final String val$toPageInfo;

    MappingAndPatchHandler$8(MappingAndPatchHandler handler, String fromPageInfo, String toPageInfo) {
        this.this$0 = handler;
        this.val$fromPageInfo = fromPageInfo;
        this.val$toPageInfo = toPageInfo;
    }

    public void run() {
        // Does not check mTaBase for null; it relies on the instance being set before this task
        // was posted.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1139, new Class[0], Void.TYPE).isSupported) {
            MappingAndPatchHandler.mTaBase.sendTaPageInfo(this.val$fromPageInfo, this.val$toPageInfo);
        }
    }
}
