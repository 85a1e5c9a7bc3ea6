package com.veltezo.tnbt.model;

/**
 * One product entry, with its kind given by the productType code.
 */
public class ProductList {
	public String logo;
	public String name;
	/**
	 * 0 酒店 1 火车   2 国内机票   3 国内单程
	 *
	 * 4 国内往返  5 国内联程   6 国内多程   7 国际机票   8 国际火车票  9 用车
	 */
	public int productType;
	public String description;
}
