/*
 * Common result wrapper holding a success flag, a timestamp string, an error code, a message and
 * untyped data.
 */
package com.veltezo.tnbt.rn.model;

/**
 * rn 统一的返回对象
 */

public class RNResponse {

    public boolean success;
    public String timestamp;
    public int errorCode;
    public String msg;
    public Object data;
}
