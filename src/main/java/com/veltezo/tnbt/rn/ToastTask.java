/*
 * Runnable that shows the stored message as a long-duration toast centred on screen, using the
 * stored activity as its context.
 */
package com.veltezo.tnbt.rn;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RNUtilModule module;
    final Activity activity;
    final String message;

    ToastTask(RNUtilModule module, Activity activity, String message) {
        this.module = module;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2433, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2433, new Class[0],
                    Void.TYPE);
            return;
        }
        // Toast.makeText needs a thread with a prepared Looper, so run must be called on one, such
        // as the main thread.
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
        // CENTER gravity with zero offsets places the toast in the middle instead of at its
        // default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
