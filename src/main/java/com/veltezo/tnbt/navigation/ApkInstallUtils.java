/*
 * Builds an intent that asks the system package installer to install an APK file, and starts it
 * when one could be built. It also turns a throwable and its causes into text. Each method first
 * offers the call to PatchProxy through patchRedirect and returns the patched result when
 * isSupported is true.
 */
package com.veltezo.tnbt.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ApkInstallUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static void installApk(Context context, File file) {
        if (PatchProxy.proxy(new Object[]{context, file}, null, patchRedirect, true, 2565, new Class[]{Context.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = createInstallIntent(context, file);
        // createInstallIntent returns null for a null file or on any failure, so nothing is
        // started then.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static Intent createInstallIntent(Context context, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, file}, null, patchRedirect, true, 2566, new Class[]{Context.class, File.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = null;
        try {
            if (file != null) {
                if (Build.VERSION.SDK_INT > 23) {
                    intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    intent.setData(FileProvider.getUriForFile(context, "com.veltezo.tnbt.ui.fileprovider", file));
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    // Older platforms accept a plain file URI. The explicit APK MIME type routes
                    // the VIEW intent to the installer.
                    intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(file);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

            }
        } catch (Exception e) {
            // Any exception, for example a file outside the provider's configured paths, yields
            // null, and the file is removed if it is on disk.
            intent = null;
            if (file.exists()) {
                file.delete();
            }
        }
        return intent;
    }

    public static String getStackTraceText(Throwable e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, null, patchRedirect, true, 2567, new Class[]{Throwable.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // Walks the cause chain link by link, printing each throwable into the same buffer until
        // getCause returns null. A null argument gives an empty string.
        while (e != null) {
            e.printStackTrace(pw);
            e = e.getCause();
        }
        String text = sw.toString();
        pw.close();
        return text;
    }
}
