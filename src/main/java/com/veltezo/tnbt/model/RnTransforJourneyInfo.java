/*
 * Holds an int array of type codes and a hiddenSelector flag; the array reads null until set.
 */
package com.veltezo.tnbt.model;

public class RnTransforJourneyInfo {
	/**
	 * 出行类型（1：单程，2：往返，3：多城市，4：酒店/火车/，5 用车）
	 */
	public int[] type;
	public boolean hiddenSelector;
}
