/*
 * Response that adds a popup flag and a list of JourneyInfo to the TNBTBaseResponse fields.
 */
package com.veltezo.tnbt.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class OldApplicationNumInfo extends TNBTBaseResponse implements Serializable{

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean needPopup;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<JourneyInfo> journeys;

    public boolean isNeedPopup() {
        return needPopup;
    }

    public void setNeedPopup(boolean needPopup) {
        this.needPopup = needPopup;
    }

    public List<JourneyInfo> getJourneys() {
        return journeys;
    }

    public void setJourneys(List<JourneyInfo> journeys) {
        this.journeys = journeys;
    }
}
