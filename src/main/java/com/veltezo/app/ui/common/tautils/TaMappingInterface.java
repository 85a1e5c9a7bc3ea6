package com.veltezo.app.ui.common.tautils;

import android.content.Intent;
import android.content.res.Resources;

/**
 * Maps a screen's class to the page path that tracking reports (see
 * MappingAndPatchHandler.buildContext). A non-empty head gives "head/screenName". A null or empty
 * head leaves the path to the screen name alone (H5 pages, named by their URL). A null head also
 * makes the screen's creation only replace the current page without sending a page view (the H5
 * layer reports those pages itself); an empty head sends it.
 */
public interface TaMappingInterface {

    /**
     * Null and empty mean different things here (see above). Return "" to keep the page view while
     * leaving the path to the screen name.
     */
    String getHead(Resources resources, String className);

    /**
     * Used alone as the path when the head is null or empty.
     */
    String getScreenName(Resources resources, String className, Intent intent, String packageName);
}
