/*
 * Tracking event data: event and page names plus two boolean flags.
 */
package com.veltezo.tnbt.rn.model;

/**
 * rn 埋点所需的实体类
 */

public class TrackRequest {
	public String eventName;
	public String currentPageName;
	public boolean isJump;
	public boolean isReplace;
}
