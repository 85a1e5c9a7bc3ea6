package com.veltezo.tnbt.model;

/**
 * @ClassName: DidiInfo
 */
public class DidiInfo  {

    /** code */
    public int code;

    /** data */
    public DidiInfoDetail data;
}
