package com.veltezo.tnbt.model;

import java.io.Serializable;

/**
 * The error fields every business response carries: an empty errorCode means success, otherwise
 * errorMsg says what went wrong.
 */
public class TNBTBaseResponse implements Serializable {

    private String errorCode;

    private String errorMsg;

    /**
     * Subclasses carry their payload beside these fields; read the payload only after this reports
     * success.
     */
    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
