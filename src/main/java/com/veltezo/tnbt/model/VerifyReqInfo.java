/*
 * Serializable holder of three public strings for a verification request, all null until set.
 */
package com.veltezo.tnbt.model;

import java.io.Serializable;

public class VerifyReqInfo implements Serializable {
    public String telCode;
    public String captchaCode;
    public String phone;// not encode
}
