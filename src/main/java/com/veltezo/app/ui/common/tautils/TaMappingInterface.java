package com.veltezo.app.ui.common.tautils;

import android.content.Intent;
import android.content.res.Resources;

/**
 * Maps a screen's class to the page path that tracking reports. A null or empty head marks a
 * native page, named by getScreenName; otherwise the page keeps its class name under that head.
 */
public interface TaMappingInterface {

    String getHead(Resources resources, String className);

    String getScreenName(Resources resources, String className, Intent intent, String packageName);
}
