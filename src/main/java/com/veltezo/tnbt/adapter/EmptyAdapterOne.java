/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.veltezo.tnbt.adapter;

public class EmptyAdapterOne {
}
