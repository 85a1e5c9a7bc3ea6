/*
 * Handles the positive button of the no-Wi-Fi warning dialog. It keeps the context and download
 * URL given at construction, and on click it starts the download through UpdateManager and then
 * closes the dialog.
 */
package com.veltezo.tnbt.update;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Listener of download button click event
 */
public final class DownloadClickListener implements DialogInterface.OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Both values are fixed at construction; the context is the one the dialog was built with.
	 */
	final Context context;
	final String url;

	DownloadClickListener(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (PatchProxy.isSupport(new Object[] { dialog, new Integer(which) }, this, changeQuickRedirect, false, 2548, new Class[] { DialogInterface.class, int.class }, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] { dialog, new Integer(which) }, this, changeQuickRedirect, false, 2548, new Class[] { DialogInterface.class, int.class }, Void.TYPE);
			return;
		}
		// startDownload ignores the call when the URL is blank or a download is already running,
		// so repeated clicks do not start a second download.
		UpdateManager.startDownload(context, url);
		dialog.dismiss();
	}
}
