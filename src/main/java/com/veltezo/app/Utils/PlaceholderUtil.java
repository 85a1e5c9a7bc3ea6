/*
 * Declares an empty class with no members or behavior.
 */
package com.veltezo.app.Utils;

public class PlaceholderUtil {
}
