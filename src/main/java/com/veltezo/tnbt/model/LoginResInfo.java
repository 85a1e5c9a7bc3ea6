/*
 * Plain holder for a login outcome: success flag, message, first flag and url.
 */
package com.veltezo.tnbt.model;

public class LoginResInfo {
    public boolean success;
    public String errorMsg;
    public boolean isFirst;
    public String url;
}
