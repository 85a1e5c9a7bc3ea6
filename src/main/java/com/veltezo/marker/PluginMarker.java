/*
 * Empty marker interface; it declares nothing for implementers to provide.
 */
package com.veltezo.marker;

public interface PluginMarker {
}
