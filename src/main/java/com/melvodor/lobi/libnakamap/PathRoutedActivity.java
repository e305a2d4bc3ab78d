/*
 * Ties a PathRouterEventReceiver to the activity's lifetime. The receiver is registered for the
 * finish action in onCreate and unregistered in onDestroy, so a finish broadcast reaches only
 * activities that are still alive.
 */
package com.melvodor.lobi.libnakamap;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.melvodor.lobi.libnakamap.components.PathRouterEventReceiver;
import com.melvodor.lobi.libnakamap.utils.NakamapBroadcastManager;

public class PathRoutedActivity extends FragmentActivity {

	private PathRouterEventReceiver mReceiver;

	/**
	 * Subclasses must call this overload rather than only onCreate(Bundle), or no receiver gets
	 * registered.
	 */
	protected void onCreate(Bundle savedInstanceState, PathRouterEventReceiver receiver) {
		super.onCreate(savedInstanceState);
		mReceiver = receiver;
		NakamapBroadcastManager.getInstance(this).registerReceiver(receiver,
				new IntentFilter(PathRouterEventReceiver.ACTION_FINISH));
	}

	@Override
	protected void onDestroy() {
		NakamapBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
