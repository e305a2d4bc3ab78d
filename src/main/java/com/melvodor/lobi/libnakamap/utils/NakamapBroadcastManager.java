/*
 * Wraps LocalBroadcastManager, so broadcasts stay inside the app and are delivered later on the
 * main looper, not during sendBroadcast itself.
 */
package com.melvodor.lobi.libnakamap.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class NakamapBroadcastManager {

	private final LocalBroadcastManager mManager;

	private NakamapBroadcastManager(Context context) {
		mManager = LocalBroadcastManager.getInstance(context);
	}

	/** Over the application's one LocalBroadcastManager. */
	public static NakamapBroadcastManager getInstance(Context context) {
		// Returns a new wrapper on each call. Because the wrapped manager is shared, a receiver
		// registered through one wrapper can be unregistered through another.
		return new NakamapBroadcastManager(context);
	}

	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		mManager.registerReceiver(receiver, filter);
	}

	public void unregisterReceiver(BroadcastReceiver receiver) {
		mManager.unregisterReceiver(receiver);
	}

	public void sendBroadcast(Intent intent) {
		mManager.sendBroadcast(intent);
	}
}
