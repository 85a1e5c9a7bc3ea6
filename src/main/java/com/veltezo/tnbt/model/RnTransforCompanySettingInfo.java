/*
 * Pairs a CompanySettingInfo with a phone number string; both read null until set.
 */
package com.veltezo.tnbt.model;

public class RnTransforCompanySettingInfo {
	public CompanySettingInfo companySetting;
	public String userPhoneNum;
}
