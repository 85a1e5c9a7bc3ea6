/*
 * Response that adds one serialCode string to the TNBTBaseResponse fields; serialCode reads null
 * until the setter runs, and the static redirect field is never serialized.
 */
package com.veltezo.tnbt.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class VerifyResInfo extends TNBTBaseResponse implements Serializable {

 public static ChangeQuickRedirect changeQuickRedirect;

 private String serialCode;//短信验证码发送标示码

 public String getSerialCode() {
  return serialCode;
 }

 public void setSerialCode(String serialCode) {
  this.serialCode = serialCode;
 }
}
