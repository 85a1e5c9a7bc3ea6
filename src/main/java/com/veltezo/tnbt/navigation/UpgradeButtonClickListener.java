/*
 * Click handler for the upgrade dialog's confirm button. It reads the context and upgrade info
 * held by the owning show listener and starts the upgrade. The dialog is not dismissed here.
 */
package com.veltezo.tnbt.navigation;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpgradeButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final UpgradeDialogShowListener listener;

    UpgradeButtonClickListener(UpgradeDialogShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2563, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // startUpgrade is package-private, which is why this listener lives in the same package as
        // UpgradeDialogs.
        UpgradeDialogs.startUpgrade(listener.context, listener.info);
    }
}
