/*
 * Reports a network status as a plain int code.
 */
package com.veltezo.tnbt.rn.model;

public class NetworkResponse {
    public int networkStatusType; // 网络状态
}
