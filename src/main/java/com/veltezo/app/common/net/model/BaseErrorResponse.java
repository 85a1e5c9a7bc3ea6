/*
 * Serializable holder for an error reply: numeric code, message and untyped payload.
 */
package com.veltezo.app.common.net.model;

import java.io.Serializable;

public class BaseErrorResponse implements Serializable {
    public int errorCode;
    public String errorMsg;
    public Object data;
}
