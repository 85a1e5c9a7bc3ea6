/*
 * Serializable holder of two public strings, serialCode and vcode, both null until set.
 */
package com.veltezo.tnbt.model;

import java.io.Serializable;

public class VerifyLoginReqInfo implements Serializable {
    public String serialCode;
    public String vcode;
}
