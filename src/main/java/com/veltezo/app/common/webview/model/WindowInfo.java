/*
 * Mutable holder for the width, height and status ints, each starting at 0.
 */
package com.veltezo.app.common.webview.model;

public class WindowInfo {
    public int width;
    public int height;
    public int status;
}
