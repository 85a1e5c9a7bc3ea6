/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.veltezo.tnbt.rn.load;

public class RNLoadEvent {
}
