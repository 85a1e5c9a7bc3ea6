package com.veltezo.app.ui.common.tautils;

import android.content.Intent;
import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MappingAndPatchHandler$5 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MappingAndPatchHandler this$0;
    final boolean val$changeFu;
    final String val$fragmentName;
    final Intent val$intent;
    final TaMappingInterface val$mapping;
    final String val$packageName;
    final String val$pageHashCode;
    final String val$pageName;
    final Resources val$resources;
    final long val$when;

    MappingAndPatchHandler$5(MappingAndPatchHandler handler, Resources resources, String pageName, String fragmentName, TaMappingInterface mapping, Intent intent, String packageName, String pageHashCode, boolean changeFu, long when) {
        this.this$0 = handler;
        this.val$resources = resources;
        this.val$pageName = pageName;
        this.val$fragmentName = fragmentName;
        this.val$mapping = mapping;
        this.val$intent = intent;
        this.val$packageName = packageName;
        this.val$pageHashCode = pageHashCode;
        this.val$changeFu = changeFu;
        this.val$when = when;
    }

    /**
     * Builds the path without saving jump info, then reports it through the string-based replace.
     * That call runs synchronously because this task is already on the handler thread.
     */
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1136, new Class[0], Void.TYPE).isSupported) {
            // val$pageName holds the activity name passed in by replaceCurrentScreen, not a
            // computed page name.
            String pageInfo = this.this$0.buildContext(this.val$resources, this.val$pageName, this.val$fragmentName, this.val$mapping, this.val$intent, this.val$packageName);
            this.this$0.replaceCurrentScreen(this.val$pageHashCode, this.val$pageName, this.val$fragmentName, pageInfo, this.val$changeFu, this.val$when);
        }
    }
}
