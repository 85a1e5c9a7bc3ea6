/*
 * Response carrying a single url String; getUrl returns it, or null until assigned.
 */
package com.veltezo.tnbt.model;

/**
 * @ClassName: DidiInfoDetail
 */
public class DidiInfoDetail extends TNBTBaseResponse  {

    /** URL */
    public String url;

	public String getUrl() {
		return url;
	}
	
}
