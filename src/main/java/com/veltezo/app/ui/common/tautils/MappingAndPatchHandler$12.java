package com.veltezo.app.ui.common.tautils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MappingAndPatchHandler$12 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MappingAndPatchHandler this$0;
    final String val$position;

    MappingAndPatchHandler$12(MappingAndPatchHandler handler, String position) {
        this.this$0 = handler;
        this.val$position = position;
    }

    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1132, new Class[0], Void.TYPE).isSupported) {
            // Stores the H5 position as the jump event. saveEventInfoToIntent later writes it into
            // the intent of the next page.
            MappingAndPatchHandler.mTaBase.saveJumpEi(this.val$position);
        }
    }
}
