/*
 * Declares the session and screen-name accessors a tracker exposes, on top of the
 * service-connection callbacks it inherits from IServiceConnectObserver.
 */
package com.veltezo.app.ui.common.tautils;

import android.content.Context;

import com.veltezo.tatracker.aidlservice.IServiceConnectObserver;

public interface IBase extends IServiceConnectObserver
{
    String getSession(Context context);

    String setSession(Context context, long sessionTime);

    String getActivityScreenName();

    String getMto();

    String getMtoClassPath();

    String getRnModuleInfo();

    void resetRnModuleName();

}
