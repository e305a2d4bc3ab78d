/*
 * Turns any broadcast it receives into onFinish(). Which broadcasts arrive depends on the filter
 * used at registration; PathRoutedActivity registers it for ACTION_FINISH.
 */
package com.melvodor.lobi.libnakamap.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PathRouterEventReceiver extends BroadcastReceiver {

	public static final String ACTION_FINISH = "com.melvodor.lobi.libnakamap.PathRouter.FINISH";

	public PathRouterEventReceiver(Context context) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		onFinish();
	}

	protected abstract void onFinish();
}
