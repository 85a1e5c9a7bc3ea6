/*
 * Four public String fields describing one picture. It is Serializable and has no behaviour of its
 * own.
 */
package com.veltezo.app.common.webview.model;

import java.io.Serializable;

/**
 * 批量查看商品图片 模型
 *
 */
public class PictureModel implements Serializable {

    public String description;

    public String picTitle;

    public String picUrl;

    public String picName;
}
