/*
 * Serializable request holding a single int popCount, which defaults to 0.
 */
package com.veltezo.tnbt.model;

import java.io.Serializable;

public class PopStackRequest implements Serializable {
    /**
     * 返回的层数
     */
    public int popCount;
}
