/*
 * Each resource-id toast resolves its string and goes through the String overload, the only place
 * a Toast is made; showConfirmDialog builds through createDialog and then shows the result.
 */
package com.veltezo.app.Utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Short toasts and the app's two-button confirm dialog.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String text) {
        // A null context, or null or empty text, shows nothing, so a string resource that resolves
        // to "" is silent too.
        if (context == null || text == null || text.isEmpty()) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int textRes) {
        // The context is checked first because getString needs it.
        if (context != null) {
            showToast(context, context.getString(textRes));
        }
    }

    public static void show(Context context, int textRes) {
        showToast(context, textRes);
    }

    /**
     * Returns the dialog unshown, so the caller decides when to show it; either listener may be
     * null, and the button then only closes the dialog.
     */
    public static Dialog createDialog(Context context, String title, String message, String positiveText,
                                      String negativeText, DialogInterface.OnClickListener positiveListener,
                                      DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, String positiveText,
                                           String negativeText, DialogInterface.OnClickListener positiveListener,
                                           DialogInterface.OnClickListener negativeListener) {
        Dialog dialog = createDialog(context, title, message, positiveText, negativeText, positiveListener,
                negativeListener);
        dialog.show();
        // Returned already showing, so the caller can dismiss it later.
        return dialog;
    }
}
