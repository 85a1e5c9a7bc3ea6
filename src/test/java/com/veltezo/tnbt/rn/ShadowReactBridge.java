package com.veltezo.tnbt.rn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * React Native's bridge loads its native library (libreactnativejni) before the first native map
 * or array is made; that library can't load here. With com.facebook.react.bridge instrumented by
 * Robolectric, this shadow skips the load, and the maps' native methods do nothing: a map made
 * for JS (Arguments.createMap()) can be handed on, though it keeps no values.
 */
@Implements(className = "com.facebook.react.bridge.ReactBridge")
public class ShadowReactBridge {
    /**
     * Left empty so the native library is never loaded; this takes effect only with the bridge
     * package in instrumentedPackages.
     */
    @Implementation
    public static void staticInit() {
    }
}
