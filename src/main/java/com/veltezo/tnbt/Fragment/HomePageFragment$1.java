/*
 * An empty public class with no fields or methods.
 */
package com.veltezo.tnbt.Fragment;

public class HomePageFragment$1 {
}
