/*
 * Pairs a hiddenSelector flag with a list of JourneyInfo named approvalForms.
 */
package com.veltezo.tnbt.model;

import java.util.List;

public class OldRnTransforJourneyInfo {
	public boolean hiddenSelector;
	public List<JourneyInfo> approvalForms;
}
