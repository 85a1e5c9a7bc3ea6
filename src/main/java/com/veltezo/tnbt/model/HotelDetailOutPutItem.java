/*
 * Serializable hotel record that can nest further records of the same type through rows, forming a
 * tree.
 */
package com.veltezo.tnbt.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: HotelDetailOutPutItem
 */
public class HotelDetailOutPutItem implements Serializable {

    public String userId;
    
    public String userName;
    
    public String[] names;
    
    public String name;

    /** 创建时间，入住时间 */
    public String createTime;

    /** 离店时间 */
    public String departDate;
    
    /** 类型 */
    public String type;
    
    public int cashBack;
    
    public String confirmStatus;
    
    public int price;
    
    public String originalUrl;
    
    /**
     * Starts as an empty ArrayList rather than null, so callers can iterate or add without a null
     * check unless it is reassigned.
     */
    public List<HotelDetailOutPutItem> rows = new ArrayList<HotelDetailOutPutItem>();
    
    /** 重定向的URL */
    public String url;
}
