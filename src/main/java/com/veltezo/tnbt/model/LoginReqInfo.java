/*
 * Serializable holder of login inputs in public fields; appType defaults to 0.
 */
package com.veltezo.tnbt.model;

import java.io.Serializable;

public class LoginReqInfo implements Serializable {
    public String username;
    public String password;
    public String captchaCode;
    public String telCode;
    public int appType;
}
