/*
 * Appends tracking lines to two log files in the app's external files directory, with the disk
 * work done on one background thread. saveTaInfoToSD checks on the caller's thread that a
 * directory path and write permission exist, then posts a task that builds a pipe-separated line
 * and hands it to saveToSdCard for appending. Each method first asks PatchProxy and, when its
 * result is supported, returns that result or returns early instead of running its own body.
 */
package com.veltezo.app.ui.common.tautils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.tatracker.utils.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public final class TaWriteInfoToSDCard {

    /**
     * These names are resolved against mSdCardPath in saveToSdCard; page lines go to the first
     * file and event lines to the second.
     */
    static String TA_PAGE_PATH = "TApage.log";
    static String TA_EVENT_PATH = "TAaction.log";

    public static ChangeQuickRedirect changeQuickRedirect;
    private static TaWriteInfoToSDCard mInstance;
    /**
     * Stays empty when getExternalFilesDir returns null, and isSdCardCanUse then rejects every
     * write.
     */
    private String mSdCardPath = "";
    private Context mContext;
    /**
     * All writes are posted to this one looper, so they run one at a time and in the order they
     * were posted.
     */
    private Handler mWriteFileHandler;

    private TaWriteInfoToSDCard(Context context) {
        mContext = context.getApplicationContext();
        File externalFilesDir = context.getExternalFilesDir("");
        mSdCardPath = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : "";
        HandlerThread handlerThread = new HandlerThread("writetainfo");
        handlerThread.start();
        mWriteFileHandler = new Handler(handlerThread.getLooper());
    }


    /**
     * Uses double-checked locking on the class; the context argument matters only on the call that
     * creates the instance and is ignored on later calls.
     */
    public static TaWriteInfoToSDCard get(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1207, new Class[]{Context.class}, TaWriteInfoToSDCard.class);

        if (proxyResult.isSupported) {
            return (TaWriteInfoToSDCard)proxyResult.result;
        } else {
            if (mInstance == null) {
                synchronized (TaWriteInfoToSDCard.class) {
                    if (mInstance == null) {
                        mInstance = new TaWriteInfoToSDCard(context);
                    }
                }
            }
            return mInstance;
        }
    }

    private boolean isSdCardCanUse() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1208, new Class[0], Boolean.TYPE);

        // Needs both a non-empty directory path and a granted WRITE_EXTERNAL_STORAGE permission,
        // and the permission is checked again on every save call.
        return proxyResult.isSupported ? ((Boolean)proxyResult.result).booleanValue() : (!Utils.isNullOrEmpty(mSdCardPath) && ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Only taType equal to "1" writes to the event log and includes ei. Any other value, null
     * included, writes a page line and ignores ei. Null fields are written as the text "null".
     */
    public void saveTaInfoToSD(final String taType, final String fu, final String vu, final String ei) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{taType, fu, vu, ei}, this, changeQuickRedirect, false, 1209, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        } else {
            // Lines are dropped, not queued, while writing is not possible.
            if (!isSdCardCanUse()) {
                return;
            }

            mWriteFileHandler.post(new Runnable() {
                @Override
                public void run() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1211, new Class[0], Void.TYPE);

                    if (proxyResult.isSupported) {
                        return;
                    } else {
                        StringBuilder sb = new StringBuilder();
                        // With fu "A" and vu "B" this builds "fu=A|vu=B". With taType "1" and ei
                        // "C" it becomes "fu=A|vu=B|ei=C".
                        sb.append("fu=").append(fu).append("|").append("vu=").append(vu);
                        String filePath = TA_PAGE_PATH;
                        if ("1".equals(taType)) {
                            sb.append("|").append("ei=").append(ei);
                            filePath = TA_EVENT_PATH;
                        }
                        saveToSdCard(filePath, sb.toString());
                    }
                }
            });
        }
    }

    /**
     * Runs on the writer thread; any exception while creating, opening or writing is only logged,
     * so the line is lost and the caller is not told.
     */
    final void saveToSdCard(String filePath, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath, message}, this, changeQuickRedirect, false, 1210, new Class[]{String.class, String.class}, Void.TYPE);

        if (proxyResult.isSupported) {
            return;
        } else {
            File file;
            BufferedWriter bufferedWriter = null;
            try {
                file = new File(mSdCardPath, filePath);
                //assure the file exists
                if (!file.exists() && !file.createNewFile()) {
                    return;
                }
                // Opened in append mode so lines from earlier calls stay in the file.
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));

                // The line break is written before the message, so a new file starts with an empty
                // line and the last line has no trailing break.
                bufferedWriter.append("\r\n");
                bufferedWriter.write(message);
            } catch (Exception e) {
                Utils.log("save to sdCard " + e.getMessage());
            } finally {
                // Closing flushes the buffered text to the file; a null writer means the open
                // failed and there is nothing to close.
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        Utils.log("close file of save to sdCard IOException");
                    }
                }
            }
        }
    }

}
