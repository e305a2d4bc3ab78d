/*
 * A process-wide key-value store backed by a Hashtable, so null keys or values throw. getValue's
 * unchecked cast only fails where the caller uses the result as the wrong type.
 */
package com.melvodor.lobi.libnakamap.datastore;

import java.util.Hashtable;

public class TransactionDatastore {

	private static final Hashtable<String, Object> sValues = new Hashtable<String, Object>();

	@SuppressWarnings("unchecked")
	public static <T> T getValue(String key, T defaultValue) {
		return sValues.containsKey(key) ? (T) sValues.get(key) : defaultValue;
	}

	public static void setValue(String key, Object value) {
		sValues.put(key, value);
	}
}
