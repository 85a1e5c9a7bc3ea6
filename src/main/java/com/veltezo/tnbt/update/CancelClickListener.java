/*
 * Handles the negative button of UpdateManager's no-Wi-Fi warning dialog. It only dismisses the
 * dialog, so no download starts.
 */
package com.veltezo.tnbt.update;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Listener of download cancel event
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The constructor is package-private, so only code in this update package can create the
	 * listener.
	 */
	CancelClickListener() {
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
		// When a hot patch takes the call, it handles the click and the dismiss below is skipped.
		if (PatchProxy.isSupport(new Object[] { dialog, new Integer(which) }, this, changeQuickRedirect, false, 2549, new Class[] { DialogInterface.class, int.class }, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[] { dialog, new Integer(which) }, this, changeQuickRedirect, false, 2549, new Class[] { DialogInterface.class, int.class }, Void.TYPE);
			return;
		}
		dialog.dismiss();
	}
}
