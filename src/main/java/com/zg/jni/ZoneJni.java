/*
 * Declares an empty public class with no fields or methods.
 */
package com.zg.jni;

public class ZoneJni {
}
