/*
 * Holds a single url string used for page navigation.
 */
package com.veltezo.tnbt.rn.model;

/**
 * 页面跳转String
 */

public class UrlRequest {
	public String url;		//用于拼接出各个需要跳转的路径
}
