package com.veltezo.app.ui.common.tautils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tatracker.eventtype.TaEventType;

public class MappingAndPatchHandler$9 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MappingAndPatchHandler this$0;
    final Context val$applicationContext;
    final String val$content;
    final TaEventType val$type;
    final long val$when;

    MappingAndPatchHandler$9(MappingAndPatchHandler handler, Context context, TaEventType type, String content, long when) {
        this.this$0 = handler;
        this.val$applicationContext = context;
        this.val$type = type;
        this.val$content = content;
        this.val$when = when;
    }

    public void run() {
        // The time is the one captured on the caller's thread, so queue delay does not shift the
        // event time.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1140, new Class[0], Void.TYPE).isSupported) {
            MappingAndPatchHandler.mTaBase.sendTaEvent(this.val$applicationContext, this.val$type, this.val$content, this.val$when);
        }
    }
}
