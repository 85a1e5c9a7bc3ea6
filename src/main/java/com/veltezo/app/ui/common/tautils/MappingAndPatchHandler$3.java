package com.veltezo.app.ui.common.tautils;

import android.content.Intent;
import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MappingAndPatchHandler$3 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MappingAndPatchHandler this$0;
    final String val$activityName;
    final Intent val$intent;
    final TaMappingInterface val$mapping;
    final String val$packageName;
    final String val$pageHashCode;
    final Resources val$resources;
    final String val$simpleFragmentName;
    final long val$when;

    MappingAndPatchHandler$3(MappingAndPatchHandler handler, Resources resources, String activityName, String simpleFragmentName, TaMappingInterface mapping, Intent intent, String packageName, String pageHashCode, long when) {
        this.this$0 = handler;
        this.val$resources = resources;
        this.val$activityName = activityName;
        this.val$simpleFragmentName = simpleFragmentName;
        this.val$mapping = mapping;
        this.val$intent = intent;
        this.val$packageName = packageName;
        this.val$pageHashCode = pageHashCode;
        this.val$when = when;
    }

    /**
     * Rebuilds the page path on the handler thread without saving jump info to the intent. Resume
     * must not overwrite the source stored at creation.
     */
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1134, new Class[0], Void.TYPE).isSupported) {
            String pageParams = this.this$0.buildContext(this.val$resources, this.val$activityName, this.val$simpleFragmentName, this.val$mapping, this.val$intent, this.val$packageName);
            // This call lands on the handler thread, so it reaches mTaBase directly instead of
            // posting again.
            this.this$0.onScreenOnResume(this.val$pageHashCode, this.val$activityName, this.val$simpleFragmentName, pageParams, this.val$when);
        }
    }
}
