/*
 * Selects the positioning source, which locate maps to an AMap location mode.
 */
package com.veltezo.app.common.location;

import com.meituan.robust.ChangeQuickRedirect;

public enum LocationType {
    GPS_ONLY, //仅GPS
    NETWORK_ONLY, //仅网络
    MULTY; //GPS和网络

    public static ChangeQuickRedirect changeQuickRedirect;
}
