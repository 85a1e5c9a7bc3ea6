package com.veltezo.tnbt.model;

/**
 * Plain request body; fields left unset go out as 0 or null.
 */
public class CheckUpgradeInputInfo {
	public int mobileType;// 客户端类型
	public int versionCode;//版本代码
	public String currentVersion;//当前版本
	public String versionName;//当前版本
}
