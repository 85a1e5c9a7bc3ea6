package com.veltezo.app.ui.common.tautils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tatracker.eventtype.TaNewEventType;

public class MappingAndPatchHandler$10 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MappingAndPatchHandler this$0;
    final Context val$applicationContext;
    final boolean val$isJump;
    final long val$time;
    final TaNewEventType val$type;
    final String[] val$values;

    MappingAndPatchHandler$10(MappingAndPatchHandler handler, Context context, boolean isJump, TaNewEventType type, long time, String[] values) {
        this.this$0 = handler;
        this.val$applicationContext = context;
        this.val$isJump = isJump;
        this.val$type = type;
        this.val$time = time;
        this.val$values = values;
    }

    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1130, new Class[0], Void.TYPE).isSupported) {
            // mTaBase is read when the task runs, not when it was posted. Non-null was checked at
            // posting, and nothing shown resets it afterwards.
            MappingAndPatchHandler.mTaBase.sendNewTaEvent(this.val$applicationContext, this.val$isJump, this.val$type, this.val$time, this.val$values);
        }
    }
}
