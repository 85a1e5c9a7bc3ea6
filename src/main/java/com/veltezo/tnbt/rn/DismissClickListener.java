/*
 * Dialog button listener that closes its dialog when any button is pressed, unless a Robust hot
 * patch registered for this method takes over the call.
 */
package com.veltezo.tnbt.rn;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RNUtilModule module;

    DismissClickListener(RNUtilModule module) {
        this.module = module;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The constant 2425 identifies this method to the patch mechanism; when a patch answers
        // for it, the patched body runs and the dismiss below is skipped.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false,
                2425, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect,
                    false, 2425, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            dialogInterface.dismiss();
        }
    }
}
