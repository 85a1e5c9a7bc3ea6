/*
 * Handles the system download-complete broadcast for the update APK. It unregisters itself and
 * clears the in-progress flag. When the finished id matches the id stored by UpdateService, it
 * records an update event and launches the install.
 */
package com.veltezo.tnbt.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.appcatch.AppInfoOperateProvider;

/**
 * Callback for APK download completion
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {

	public static ChangeQuickRedirect changeQuickRedirect;

    DownloadCompleteReceiver() {
    }

    @Override
	public void onReceive(Context context, Intent intent) {
		if (PatchProxy.isSupport(new Object[] { context, intent }, this, changeQuickRedirect, false, 2547, new Class[] { Context.class, Intent.class }, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] { context, intent }, this, changeQuickRedirect, false, 2547, new Class[] { Context.class, Intent.class }, Void.TYPE);
			return;
		}
		// Unregistering first makes the receiver one-shot, so each later DownloadManager download
		// registers it again in startDownload.
		if (context != null && UpdateManager.downloadCompleteReceiver != null) {
			context.unregisterReceiver(UpdateManager.downloadCompleteReceiver);
        }
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			UpdateManager.resetDownloadState();
			long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			long lastDownloadId = PreferenceUtils.getLongFromFile("update", "extra_download_id", context,
					-1);
			// Both ids fall back to -1 when missing, so a missing stored id never matches. A
			// broadcast for another download, for example id 42 against a stored 57, is ignored.
			if (downId == lastDownloadId && downId != -1) {
				UpdateEventInfo eventInfo = new UpdateEventInfo();
				eventInfo.usesDownloadManager = false;
				eventInfo.downloadCompleted = true;

				// If recording the event fails, the error goes to the crash handler and the
				// install still runs.
				try {
					AppInfoOperateProvider.getInstance().saveEventInfo("UpdateEvent", System.currentTimeMillis(),
							JsonUtil.toJson(eventInfo));
				} catch (Exception e) {
					VeltezoCrashHandler.getInstance().sendExceptionLog(e);
				}

                UpdateManager.installDownloadedApk(context);
            }
        }
	}
}
