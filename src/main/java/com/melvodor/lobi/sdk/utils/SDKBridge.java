/*
 * Static hooks: one stores the current time in ms under "lastSeenAt". The other runs the
 * group-list-closed listener, if one is set, on every activity destroy, and the listener stays set
 * after it runs.
 */
package com.melvodor.lobi.sdk.utils;

import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;

public class SDKBridge {

	private static Runnable sOnGroupListClosed;

	public static void setOnGroupListClosed(Runnable listener) {
		sOnGroupListClosed = listener;
	}

	public static void updateLastSeenAt() {
		TransactionDatastore.setValue("lastSeenAt", System.currentTimeMillis());
	}

	public static void onGroupListActivityDestroy() {
		if (sOnGroupListClosed != null) {
			sOnGroupListClosed.run();
		}
	}
}
