/*
 * Holds four strings that describe a share: title, image URL, link URL and detail text.
 */
package com.veltezo.tnbt.rn.model;

/**
 * 分享链接的拼接
 */

public class ShareRequest {
	public String shareTitle;
	public String shareImageUrl;
	public String shareLinkUrl;
	public String shareDetail;
}
