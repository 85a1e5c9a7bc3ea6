/*
 * Downloads the update APK on a background worker into the file chosen by
 * UpdateManager.getUpdateFile. Each intent carries a URL and a flag. When the flag is true, the
 * job goes to the system DownloadManager and the returned id is stored for
 * DownloadCompleteReceiver. When it is false, the service streams the bytes itself, shows percent
 * progress in one notification, installs the APK and clears UpdateManager's in-progress flag.
 * IntentService handles intents one at a time on its worker thread, so the instance fields hold
 * the state of the current download.
 */
package com.veltezo.tnbt.update;

import android.app.DownloadManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.appcatch.AppInfoOperateProvider;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.navigation.ApkInstallUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 升级下载
 */
public class UpdateService extends IntentService {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * These extra keys must match the ones UpdateManager.startDownload puts on the intent.
	 */
	private static final String PARAMS_URL = "url";
	private static final String PARAMS_SELECT_TYPE = "select_type";
	/**
	 * A fixed id makes every progress update replace the same notification and lets
	 * cancelNotification remove it.
	 */
	private static final int NOTIFICATION_ID = 111;

	private String downloadUrl;
	private File apkFile;

	private NotificationCompat.Builder notificationBuilder;
	private NotificationManager notificationManager;

	/**
	 * The last percent handled, starting at 0. updateProgress compares each new value with it to
	 * skip unneeded notifications, and onDestroy uses it to decide whether to cancel.
	 */
	private int progress;

	/**
	 * IntentService requires a name for its worker thread; the class's simple name is used.
	 */
	public UpdateService() {
		super(UpdateService.class.getSimpleName());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	public void onHandleIntent(@Nullable Intent intent) {
		if (PatchProxy.isSupport(new Object[] { intent }, this, changeQuickRedirect, false, 2550, new Class[] { Intent.class }, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] { intent }, this, changeQuickRedirect, false, 2550, new Class[] { Intent.class }, Void.TYPE);
			return;
		}
		if (intent == null) {
			return;
		}
		// A missing flag reads as false, which selects the direct stream download.
		boolean downloadManager = intent.getBooleanExtra(PARAMS_SELECT_TYPE, false);
		downloadUrl = intent.getStringExtra(PARAMS_URL);
		// Null means getUpdateFile could not resolve a cache or files directory. A prompt string
		// is then shown as a toast and nothing is downloaded.
		apkFile = UpdateManager.getUpdateFile(getApplicationContext());
		if (apkFile == null) {
			Toast.makeText(this, getString(R.string.sdcard_permission_prompt), Toast.LENGTH_SHORT).show();
			return;
		}
		// The notification is shown at 0% before either route starts. The DownloadManager route
		// never advances it, so progress stays below 100 and onDestroy cancels it.
		notificationBuilder = new NotificationCompat.Builder(getApplicationContext()).setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.satisfaction_percent, String.valueOf(progress)) + getString(R.string.term_space) + getString(R.string.download_description))
				.setProgress(100, 0, false);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
		if (apkFile == null || downloadUrl == null) {
			return;
		}
		if (downloadManager) {
			startSystemDownload();
		} else {
			downloadDirectly();
		}
	}

	private void startSystemDownload() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2551, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2551, new Class[0], Void.TYPE);
			return;
		}
		// The destination is resolved with the same getUpdateFile call that installDownloadedApk
		// uses later, so the system writes to the path that will be installed.
		File file = UpdateManager.getUpdateFile(getApplicationContext());
		if (file == null) {
			Toast.makeText(getApplicationContext(), getString(R.string.sdcard_permission_prompt), Toast.LENGTH_SHORT).show();
			return;
		}
		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
		// Both Wi-Fi and mobile data are allowed; any Wi-Fi warning was already shown by
		// UpdateManager before this point.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE); // Can
																														// use
																														// any
																														// network
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setMimeType("application/vnd.android.package-archive");
		request.setDestinationUri(Uri.fromFile(file));
		request.setTitle(getString(R.string.app_name));
		request.setDescription(getString(R.string.download_description));
		// If enqueue throws or returns -1, the method exits before any id is saved, so
		// DownloadCompleteReceiver does not match this download.
		long downloadId = -1;
		try {
			downloadId = downloadManager.enqueue(request);
			if (downloadId == -1) {
				return;
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), getString(R.string.sdcard_permission_prompt), Toast.LENGTH_SHORT).show();
			return;
		}
		// DownloadCompleteReceiver compares this stored id with the id in the completion
		// broadcast.
		PreferenceUtils.putLongToFile("update", "extra_download_id", downloadId, getApplicationContext());
	}

	/**
	 * Streams the URL into apkFile, updating the notification as bytes arrive, and installs the
	 * file once the streams are closed.
	 */
	private void downloadDirectly() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2552, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2552, new Class[0], Void.TYPE);
			return;
		}
		try {
			URL url = new URL(downloadUrl);
			URLConnection connection = url.openConnection();
			connection.connect();
			// this will be useful so that you can show a typical 0-100%
			// progress bar
			int contentLengh = connection.getContentLength();
			// download the file
			InputStream input = new BufferedInputStream(connection.getInputStream());
			OutputStream output = new FileOutputStream(apkFile);
			// A 1 KB buffer. Only count bytes are written on each pass, so a short final read
			// writes just the bytes received.
			byte[] data = new byte[1024];
			long total = 0;
			int count;
			// The percent is cumulative bytes times 100 divided by the content length. For
			// example, 512000 of 1024000 bytes gives 50. total is a long, so the multiplication
			// happens in long arithmetic before the division.
			while ((count = input.read(data)) != -1) {
				total += count;
				// publishing the progress....
				updateProgress((int) (total * 100 / contentLengh));
				output.write(data, 0, count);
			}
			output.flush();
			output.close();
			input.close();
			// Installation starts only after the output is flushed and closed, so the whole
			// archive is on disk.
			ApkInstallUtils.installApk(getApplicationContext(), apkFile);
			UpdateEventInfo eventInfo = new UpdateEventInfo();
			eventInfo.usesDownloadManager = false;
			eventInfo.downloadCompleted = true;

            AppInfoOperateProvider.getInstance().saveEventInfo(
                    "UpdateEvent", System.currentTimeMillis(),
                    JsonUtil.toJson(eventInfo));
        } catch (Exception e) {
            // Any URL, connection or I/O error goes to the crash handler, and the install is
            // skipped.
            VeltezoCrashHandler.getInstance().sendExceptionLog(e);
        } finally {
            // This runs after success and failure alike, so a later startDownload is not blocked
            // by the in-progress flag.
            UpdateManager.resetDownloadState();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2553, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2553, new Class[0], Void.TYPE);
            return;
        }
        // Below 100 the direct download did not finish in this instance, so the progress
        // notification is removed. At 100 the finished notification with its install action stays.
        if (progress < 100) {
            cancelNotification();
        }
        super.onDestroy();
	}

	private void updateProgress(int newProgress) {
		if (PatchProxy.isSupport(new Object[] { new Integer(newProgress) }, this, changeQuickRedirect, false, 2554, new Class[] { int.class }, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] { new Integer(newProgress) }, this, changeQuickRedirect, false, 2554, new Class[] { int.class }, Void.TYPE);
			return;
		}
		// At 100 or more, the bar's text becomes a finished message, and tapping the notification
		// opens the install intent for apkFile. FLAG_UPDATE_CURRENT makes an existing matching
		// PendingIntent take the new intent's extras.
		if (newProgress >= 100) {
			progress = newProgress;
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, ApkInstallUtils.createInstallIntent(getApplicationContext(), apkFile),
					PendingIntent.FLAG_UPDATE_CURRENT);
			notificationBuilder.setContentText(getString(R.string.download_finish)).setContentIntent(contentIntent);
			notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
		} else {
			// Below 100, the notification is posted only when the percent rises. For example, 37
			// followed by 37 posts once. progress is stored either way.
			if (progress < newProgress) {
				notificationBuilder.setContentText(getString(R.string.satisfaction_percent, String.valueOf(progress)) + getString(R.string.term_space) + getString(R.string.download_description))
						.setProgress(100, newProgress, false);
				notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
			}
			progress = newProgress;
		}
	}

	/**
	 * Removes the progress notification for this service's fixed id.
	 */
	private void cancelNotification() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2555, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2555, new Class[0], Void.TYPE);
			return;
		}
		// The notification manager is only set once a download has started
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_ID);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service only runs when started.
		return null;
	}

}
