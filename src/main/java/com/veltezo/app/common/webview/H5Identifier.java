package com.veltezo.app.common.webview;

/**
 * interface to represent a web
 */
public interface H5Identifier {
}
