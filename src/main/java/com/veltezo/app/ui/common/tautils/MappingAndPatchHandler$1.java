package com.veltezo.app.ui.common.tautils;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tatracker.utils.Utils;

public class MappingAndPatchHandler$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MappingAndPatchHandler this$0;
    final String val$activityName;
    final Intent val$intent;
    final TaMappingInterface val$mapping;
    final String val$packageName;
    final String val$pageHashCode;
    final Resources val$resources;
    final Bundle val$savedInstanceState;
    final String val$simpleObjectName;
    final long val$when;

    MappingAndPatchHandler$1(MappingAndPatchHandler handler, Resources resources, String activityName, String simpleObjectName, TaMappingInterface mapping, Intent intent, String packageName, String pageHashCode, Bundle savedInstanceState, long when) {
        this.this$0 = handler;
        this.val$resources = resources;
        this.val$activityName = activityName;
        this.val$simpleObjectName = simpleObjectName;
        this.val$mapping = mapping;
        this.val$intent = intent;
        this.val$packageName = packageName;
        this.val$pageHashCode = pageHashCode;
        this.val$savedInstanceState = savedInstanceState;
        this.val$when = when;
    }

    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1129, new Class[0], Void.TYPE).isSupported) {
            // Saves the jump event into the intent while building the path.
            String pageAndParams = this.this$0.buildContext(this.val$resources, this.val$activityName, this.val$simpleObjectName, this.val$mapping, this.val$intent, this.val$packageName, true);
            String pageName = Utils.isNullOrEmpty(this.val$simpleObjectName) ? this.val$activityName : this.val$simpleObjectName;
            // A null head is sent as a replace, where an empty head is not. The replace flag is
            // true only for a fresh start (no saved state), while the create path reports isKilled
            // when state was restored.
            if (this.val$mapping.getHead(this.val$resources, pageName) == null) {
                this.this$0.replaceCurrentScreen(this.val$pageHashCode, this.val$activityName, this.val$simpleObjectName, pageAndParams, this.val$savedInstanceState == null, this.val$when);
            } else {
                this.this$0.onScreenCreate(this.val$pageHashCode, this.val$activityName, this.val$simpleObjectName, pageAndParams, this.val$savedInstanceState != null, this.val$when);
            }
        }
    }
}
