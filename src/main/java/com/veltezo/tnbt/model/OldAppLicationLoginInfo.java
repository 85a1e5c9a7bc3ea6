/*
 * Holds one boxed applyOrderType, which reads null, not 0, until set.
 */
package com.veltezo.tnbt.model;

public class OldAppLicationLoginInfo {
	/**
	 * 1,2,3 可代订 4,5,6 自订
	 */
	public Integer applyOrderType;
}
