/*
 * Declares an empty public class with no fields or methods.
 */
package com.veltezo.tnbt;

public class ReservedHolder {
}
