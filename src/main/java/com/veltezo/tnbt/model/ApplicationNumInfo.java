/*
 * Response model carrying a popup flag and a list of journeys, exposed through plain accessors.
 */
package com.veltezo.tnbt.model;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: ApplicationNumInfo
 */
public class ApplicationNumInfo extends TNBTBaseResponse implements Serializable {

	/** 是否弹冲销提示*/
    private boolean needPopup;

    /** 历次行程*/
    private List<JourneyInfo> applyDataList;

    public boolean isNeedPopup() {
        return needPopup;
    }

    public void setNeedPopup(boolean needPopup) {
        this.needPopup = needPopup;
    }

    /**
     * Returns the stored list reference itself under the name journeys; it is null until
     * setJourneys is called.
     */
    public List<JourneyInfo> getJourneys() {
        return applyDataList;
    }

    public void setJourneys(List<JourneyInfo> journeys) {
        this.applyDataList = journeys;
    }
}
