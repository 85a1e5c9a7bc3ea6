package com.veltezo.tnbt.model;

/**
 * @ClassName: AppLicationLoginInfo
 */
public class AppLicationLoginInfo {

	/** 申请单类型：0单人，1多人,6往返*/
    public Integer productKind;

}
