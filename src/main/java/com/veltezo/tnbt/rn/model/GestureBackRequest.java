/*
 * Single-flag request object; when open is never set it reads as false.
 */
package com.veltezo.tnbt.rn.model;

public class GestureBackRequest {
    public boolean open; // 右滑手势 打开还是关闭
}
