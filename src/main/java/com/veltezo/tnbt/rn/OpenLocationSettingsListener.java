/*
 * Dialog click handler that opens the system location settings screen from the module's current
 * activity, falling back to the general settings screen.
 */
package com.veltezo.tnbt.rn;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Rn open location settings listener
 */
public class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RNUtilModule utilModule;


    OpenLocationSettingsListener(RNUtilModule rnUtilModule) {
        utilModule = rnUtilModule;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2439, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The same action runs for whichever dialog button this listener is attached to, since
        // which is not read.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            utilModule.reactContext().getCurrentActivity().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                utilModule.reactContext().getCurrentActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
