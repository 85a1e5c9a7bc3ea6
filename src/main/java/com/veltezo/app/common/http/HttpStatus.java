/*
 * Holds an HTTP status code constant not covered elsewhere.
 */
package com.veltezo.app.common.http;

public interface HttpStatus {
	
    /**
     *  Insufficient Storage (WebDAV)(507)
     */
    int SC_INSUFFICIENT_STORAGE = 507;
    
}
