package com.veltezo.curl;

/**
 * Runs the network probes whose results AppInfoOperateProvider collects. Only its name is needed
 * so far: the probing belongs to the tracking part.
 */
public class CurlManager {
}
