/*
 * Splash request input: boxed Double screen sizes that stay null when unset, plus a company id.
 */
package com.veltezo.tnbt.model;

/**
 * @ClassName: GetSplashInputInfo
 */
public class GetSplashInputInfo{
	
	/**
     * 屏幕长度
     */
    public Double length;
    /**
     * 屏幕宽度
     */
    public Double width;
    
    public String companyId;
}
