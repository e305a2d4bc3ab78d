/*
 * Throws AssertionError on null even when JVM assertions are disabled.
 */
package com.melvodor.lobi.libnakamap.utils;

public class DebugAssert {

	public static void assertNotNull(Object object) {
		if (object == null) {
			throw new AssertionError();
		}
	}
}
