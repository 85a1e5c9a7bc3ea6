/*
 * Gathers what a share needs: style and channel ids, title, descriptions, image and link, plus
 * four strings for a mini program's id, key, image and path.
 */
package com.veltezo.app.model.share;

public class ShareParamRequest {

    /**
     * 分享样式
     */
    public int shareStyle;
    /**
     * 描述
     */
    public String detail;
    /**
     * 图片路径
     */
    public String imageURLStr;
    /**
     * 链接
     */
    public String link;
    /**
     * 描述
     */
    public String shareWxDesc;
    /**
     * 标题
     */
    public String title;
    /**
     * 分享渠道
     */
    public int shareChannelID;

    public String miniProgramId;

    public String miniProgramkey;

    public String miniProgramImageUrl;

    public String miniProgramPath;
}
