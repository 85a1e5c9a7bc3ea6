/*
 * Result type of HomePageLabelListLoader, wrapping one productList that is null until assigned.
 */
package com.veltezo.tnbt.model;

import java.util.List;

public class HomePageLabelInfo {

    public List<ProductList> productList;
    
}
