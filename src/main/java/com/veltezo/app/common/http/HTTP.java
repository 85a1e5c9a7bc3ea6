/*
 * Holds the charset name used for HTTP text encoding.
 */
package com.veltezo.app.common.http;

public class HTTP {
    
    /** UTF-8 */
    public static final String UTF_8 = "UTF-8";
}
