package com.veltezo.tnbt.rn.model;

/**
 * rn 接口的回调 返回的接口对象
 */

public class AppInfoResponse {
	/**
	 * Public fields with no defaults, so unset strings stay null and clientType stays 0.
	 */
	public String appVersion; // "版本VFOM号"
	public String osVersion; // "系统版本OS号"
	public String deviceUDID; // "设备唯一标识UDID"
	public String deviceName; // "客户设备型号"
	public int clientType; // "客户端标识"
	public String token; // "token信息"
}
