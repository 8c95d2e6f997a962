/*
 * Declares Force_close as an empty public class with no members.
 */
package com.valradex.androidebook;

public class Force_close {
}
