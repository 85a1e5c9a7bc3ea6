package com.veltezo.tatracker.network;

/**
 * Return exactly 1 on success. Any other value makes the caller retry with the same bytes.
 */
public interface SendInterface {
	/**
	 * 发送数据
	 * 
	 * @param url
	 * @param postBody
	 * @param defaultEncode
	 *            默认编码
	 * @return 发送成功时返回1
	 */
	public int submitPostData(String url, byte[] postBody, String defaultEncode);
}
