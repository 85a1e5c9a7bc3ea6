/*
 * Runs when the upgrade dialog appears and attaches the confirm and cancel click handlers to its
 * buttons. The dialog, context and upgrade info held here are read by those two handlers. The
 * object is created in UpgradeDialogs and registered as the dialog's show listener.
 */
package com.veltezo.tnbt.navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.tnbt.model.UpgradeDataInfo;

public final class UpgradeDialogShowListener implements DialogInterface.OnShowListener {
    public static ChangeQuickRedirect patchRedirect;
    final AlertDialog dialog;
    final Context context;
    final UpgradeDataInfo info;

    UpgradeDialogShowListener(AlertDialog dialog, Context context, UpgradeDataInfo info) {
        this.dialog = dialog;
        this.context = context;
        this.info = info;
    }

    @Override
    public void onShow(final DialogInterface di) {
        if (PatchProxy.proxy(new Object[]{di}, this, patchRedirect, false, 2562, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // getButton only returns the buttons once the dialog is shown, so the handlers are
        // attached here. Setting them directly on the buttons replaces the dialog's own handling,
        // which would otherwise dismiss it on every click.
        Button confirmBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button cancelBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        confirmBtn.setOnClickListener(new UpgradeButtonClickListener(this));
        cancelBtn.setOnClickListener(new UpgradeCancelClickListener(this));
    }
}
