/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.torvomex.common;

public class a {
}
