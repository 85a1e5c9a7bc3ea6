package com.veltezo.app.ui.common.tautils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MappingAndPatchHandler$11 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MappingAndPatchHandler this$0;
    final Context val$context;
    final String val$eventType;
    final String val$fromPageInfo;
    final String val$toPageInfo;

    MappingAndPatchHandler$11(MappingAndPatchHandler handler, Context context, String eventType, String fromPageInfo, String toPageInfo) {
        this.this$0 = handler;
        this.val$context = context;
        this.val$eventType = eventType;
        this.val$fromPageInfo = fromPageInfo;
        this.val$toPageInfo = toPageInfo;
    }

    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1131, new Class[0], Void.TYPE).isSupported) {
            // No null check on mTaBase at posting or here, so a null mTaBase throws on the handler
            // thread.
            MappingAndPatchHandler.mTaBase.sendTaEventInfo(this.val$context, this.val$eventType, this.val$fromPageInfo, this.val$toPageInfo);
        }
    }
}
