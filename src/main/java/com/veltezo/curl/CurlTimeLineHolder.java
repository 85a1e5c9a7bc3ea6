/*
 * Mutable pair carrying a CurlTimeLine together with a string tag.
 */
package com.veltezo.curl;

import com.veltezo.app.curl.CurlTimeLine;

public class CurlTimeLineHolder {
    public CurlTimeLine timeLine;
    public String tag;
}
