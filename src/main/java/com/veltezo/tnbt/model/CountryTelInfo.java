package com.veltezo.tnbt.model;

import java.io.Serializable;

/**
 * @ClassName: CountryTelInfo
 */
public class CountryTelInfo implements Serializable {

	/** 国际电话区号 */
    public String code;

    /** 国家名称 */
    public String countryName;

    /** 国家拼音首字母 */
    public String spellFirst;
    
    /** 国家id */
    public int countryId;
    
    /** 国家域名 */
    public String intlDomain;
    
    /** 是否是热门国家  0 不是  1 是*/
    public int isHot;
    
    /** 国际名称 */
    public String enName;
}
