/*
 * Loading this class loads the native library named in its initializer.
 */
package com.veltezo.curl;

public class NativeCurlLoader {
    static {
        System.loadLibrary("tuniucurlnetwork");
    }
}
