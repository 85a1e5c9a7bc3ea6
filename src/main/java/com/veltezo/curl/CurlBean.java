package com.veltezo.curl;

import com.veltezo.app.curl.CurlTimeLine;

/** One probed address and the timings of its probe (null when the probe gave none). */
public class CurlBean {

    /**
     * Set independently of result, so a bean can carry an address with no timings.
     */
    public String url;

    public CurlTimeLine result;
}
