/*
 * Describes one share action at a given stage, holding the type, status, stage and product along
 * with device and partner values. The five-argument constructor takes deviceId from
 * AppConfigLib.getToken(), pValue from AppConfigLib.getPartner() and fixes deviceType at 29. The
 * four-argument form delegates with productId 0. The one-argument form sets only type, leaving
 * statusCode at DEFAULT_STATUS_CODE and every other field null or zero. Any field can be
 * overwritten afterward through its setter.
 */
package com.veltezo.app.model.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.veltezo.app.AppConfigLib;

public class ShareOKEvent {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Leaves stage at 0, which matches none of the STAGE constants, until setStage is called.
     */
    public ShareOKEvent(int type) {
        this.type = type;
    }

    public ShareOKEvent(int type, String statusCode, String statusMsg, int stage,
            int productId) {
        this.type = type;
        // The value is assigned as given, so passing null replaces the default "0" set by the
        // field initializer.
        this.statusCode = statusCode;
        this.statusMsg = statusMsg;
        this.stage = stage;
        // Token and partner are read once at construction, so later changes to them do not reach
        // an existing event.
        this.deviceId = AppConfigLib.getToken();
        this.deviceType = 29;
        this.pValue = AppConfigLib.getPartner();
        this.productId = productId;
    }

    public ShareOKEvent(int type, String statusCode, String statusMsg, int stage) {
        this(type, statusCode, statusMsg, stage, 0);
    }

    /*
     * 分享开始事件
     */
    public static final int STAGE_CLICK = 1;
    /*
     * 分享成功事件
     */
    public static final int STAGE_SUCCESS = 2;
    /*
     * 分享失败事件
     */
    public static final int STAGE_FAIL = 3;

    /**
     * Stage for a cancelled share; the stages run from 1 to 4, but setStage accepts any int.
     */
    public static final int STAGE_CANCEL = 4;

    /**
     * 成功状态代码
     */
    public static final String DEFAULT_STATUS_CODE = "0";
    /**
     * 成功状态描述
     */
    public static final String DEFAULT_STATUS_MSG = "";

    /**
     * 分享类型
     */
    private int type;
    /**
     * 客户端deviceID
     */
    private String deviceId;
    /**
     * 操作的结果状态，如果失败，反馈错误代码，见ShareOKEvent.DEFAULT_STATUS_CODE
     */
    private String statusCode = DEFAULT_STATUS_CODE;
    /**
     * 操作结果信息
     */
    private String statusMsg;
    /**
     * 分享阶段，见STAGE_CLICK、STAGE_SUCCESS、STAGE_FAIL、STAGE_CANCEL
     */
    private int stage;
    /**
     * 客户端渠道码
     */
    private int deviceType;
    /**
     * 分享渠道唯一码
     */
    private int pValue;
    /**
     * 分享的产品模块ID
     */
    private int productId;

    public int getType() {
        return this.type;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    public String getStatusMsg() {
        return this.statusMsg;
    }

    public int getStage() {
        return stage;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getpValue() {
        return pValue;
    }

    public int getProductId() {
        return productId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setpValue(int pValue) {
        this.pValue = pValue;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
