/*
 * Declares an empty public class with no fields or methods.
 */
package com.veltezo.app.hotfix;

public class HotFixPlaceholder {
}
