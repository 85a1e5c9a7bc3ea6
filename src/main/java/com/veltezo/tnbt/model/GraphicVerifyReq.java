package com.veltezo.tnbt.model;

import java.io.Serializable;

/**
* @ClassName: GraphicVerifyReq
*/
public class GraphicVerifyReq extends TNBTBaseResponse implements Serializable{
	
	/**
     * 类型
     */
    public int type;
    
    /**
     * 电话号码
     */
    public String phone;
    
}
