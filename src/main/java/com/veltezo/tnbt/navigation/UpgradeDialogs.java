/*
 * Builds and configures dialogs. These include the upgrade prompt, a generic two-button dialog, a
 * geolocation permission prompt for web pages, width settings and a short toast. The upgrade
 * dialog is wired through UpgradeDialogShowListener, whose button handlers call back into
 * startUpgrade. All methods except showGeolocationPrompt first offer the call to PatchProxy and
 * return the patched result when isSupported is true.
 */
package com.veltezo.tnbt.navigation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.model.UpgradeDataInfo;
import com.veltezo.tnbt.update.UpdateManager;

import java.util.List;

public class UpgradeDialogs {
    public static ChangeQuickRedirect patchRedirect;

    public static Dialog createUpgradeDialog(Context context, UpgradeDataInfo upgradeInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, upgradeInfo}, null, patchRedirect, true, 2556,
                new Class[]{Context.class, UpgradeDataInfo.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // The upgrade info must be non-null. A null reason list only leaves the message empty.
        List<String> upgradeReasons = upgradeInfo.upgradeReason;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //标题
        builder.setTitle(R.string.check_upgrade_title);
        // The null listeners are placeholders. UpgradeDialogShowListener installs the real
        // handlers once the dialog is shown, so clicks do not auto-dismiss it.
        builder.setPositiveButton(R.string.upgrade, null).setNegativeButton(
                R.string.cancel, null);
        StringBuilder reasonStr = new StringBuilder();

        if (upgradeReasons != null) {
            for (String reason : upgradeReasons) {
                // Each reason is followed by a newline, so two reasons give "a\nb\n".
                reasonStr.append(reason).append("\n");
            }
        }
        builder.setMessage(reasonStr.toString());

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Back and outside touches are both disabled, so only the two buttons can end the dialog.
        dialog.setCancelable(false);
        dialog.setOnShowListener(new UpgradeDialogShowListener(dialog, context, upgradeInfo));
        return dialog;
    }

    static void startUpgrade(Context context, UpgradeDataInfo upgradeInfo) {
        if (PatchProxy.proxy(new Object[]{context, upgradeInfo}, null, patchRedirect, true, 2557,
                new Class[]{Context.class, UpgradeDataInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            UpdateManager.checkUpdate(context, upgradeInfo);
        } catch (Exception e) {
            // A failing update check is reported through the crash handler and not rethrown, so
            // the click handler keeps running.
            VeltezoCrashHandler.getInstance().sendExceptionLog(e);
        }
    }

    public static Dialog createDialog(Context context, String
                                              title, String content, String positiveText, String negativeText,
                                      DialogInterface.OnClickListener positiveListener, DialogInterface
                                              .OnClickListener negativeListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content, positiveText, negativeText,
                        positiveListener, negativeListener}, null, patchRedirect, true, 2558,
                new Class[]{Context.class, String.class, String.class, String.class, String.class,
                        DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class},
                Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(content).setTitle(title).setPositiveButton(positiveText,
                positiveListener).setNegativeButton(negativeText, negativeListener);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Unlike the upgrade dialog, this one closes on Back, but not on an outside touch.
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Asks whether a page's origin may use the device location. Allow grants it; deny or back
     * refuses it. The choice is not remembered.
     */
    public static void showGeolocationPrompt(Context context, final String origin,
                                             final GeolocationPermissions.Callback callback) {
        DialogInterface.OnClickListener allow = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // In the callback, the second argument grants or refuses access, and false as the
                // third means the answer is not kept for later requests.
                callback.invoke(origin, true, false);
            }
        };
        DialogInterface.OnClickListener deny = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, false, false);
            }
        };
        Dialog dialog = createDialog(context, "", origin + " 请求获取您的位置信息", "允许", "拒绝", allow, deny);
        // Back cancels the dialog without calling either button listener, so this handler sends
        // the refusal.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.invoke(origin, false, false);
            }
        });
        dialog.show();
    }

    /**
     * 设置对话框默认宽度（屏幕宽度的80%）
     */
    public static void setDefaultDialogWidth(Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, null, patchRedirect, true, 2559,
                new Class[]{Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // The width is 80% of the configured screen width, truncated to an int: 1080 gives 864.
        setDialogWidth(dialog, (int) (AppConfigLib.getScreenWidth() * 0.8));
    }

    /**
     * 设置对话框宽度（高度自适应）
     */
    public static void setDialogWidth(Dialog dialog, int width) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(width)}, null, patchRedirect, true, 2560,
                new Class[]{Dialog.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null dialog is ignored. A dialog without a window is not checked.
        if (dialog == null) return;

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = width;
        // Only the width is fixed. The height follows the content, and the window is centred on
        // screen.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
    }

    public static void showToast(Context context, int resId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, patchRedirect, true, 2561,
                new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
