/*
 * Click handler for the upgrade dialog's cancel button. A forced upgrade ends the app process; any
 * other upgrade just closes the dialog.
 */
package com.veltezo.tnbt.navigation;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpgradeCancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final UpgradeDialogShowListener listener;

    UpgradeCancelClickListener(UpgradeDialogShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2564, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener.info.isForceUpgrade) {
            // Killing the process is the only way out of a forced upgrade, because the dialog
            // cannot be cancelled by Back or an outside touch.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            listener.dialog.dismiss();
        }
    }
}
