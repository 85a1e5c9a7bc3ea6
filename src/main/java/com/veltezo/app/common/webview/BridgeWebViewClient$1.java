/*
 * Declares an empty public class with no fields or methods.
 */
package com.veltezo.app.common.webview;

public class BridgeWebViewClient$1 {
}
