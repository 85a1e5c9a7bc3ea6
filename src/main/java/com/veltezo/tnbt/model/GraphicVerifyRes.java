package com.veltezo.tnbt.model;

import java.io.Serializable;

/**
 * @ClassName: GraphicVerifyRes
 */
public class GraphicVerifyRes extends TNBTBaseResponse
		implements Serializable {

	/**
	 * 图片内容
	 */
	public String content;

	/**
	 * 文件类型
	 */
	public String fileType;
}
