package com.veltezo.app.ui.common.tautils;

import android.content.Intent;
import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MappingAndPatchHandler$7 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MappingAndPatchHandler this$0;
    final String val$activityName;
    final Intent val$intent;
    final TaMappingInterface val$mapping;
    final String val$packageName;
    final String val$pageHashCode;
    final Resources val$resources;
    final String val$simpleObjectName;
    final long val$when;

    MappingAndPatchHandler$7(MappingAndPatchHandler handler, Resources resources, String activityName, String simpleObjectName, TaMappingInterface mapping, Intent intent, String packageName, String pageHashCode, long when) {
        this.this$0 = handler;
        this.val$resources = resources;
        this.val$activityName = activityName;
        this.val$simpleObjectName = simpleObjectName;
        this.val$mapping = mapping;
        this.val$intent = intent;
        this.val$packageName = packageName;
        this.val$pageHashCode = pageHashCode;
        this.val$when = when;
    }

    /**
     * Unlike the sibling tasks, this one checks mTaBase for null when it runs and does nothing if
     * it is null. Building the path with saveEventInfo true records the jump event under the page
     * name, so the RN page's ta_pst lookup can find it.
     */
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1138, new Class[0], Void.TYPE).isSupported && MappingAndPatchHandler.mTaBase != null) {
            String pageAndParams = this.this$0.buildContext(this.val$resources, this.val$activityName, this.val$simpleObjectName, this.val$mapping, this.val$intent, this.val$packageName, true);
            MappingAndPatchHandler.mTaBase.sendRnPageName(this.val$pageHashCode, this.val$activityName, this.val$simpleObjectName, pageAndParams, this.val$when);
        }
    }
}
