/*
 * Keeps one shared instance, created on the first request. stopPolling drops every callback and
 * message waiting on this instance's main-looper handler and leaves other handlers untouched.
 */
package com.melvodor.lobi.sdk.service.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GroupEventManager {

	private static GroupEventManager sManager;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static synchronized GroupEventManager getManager(Context context) {
		if (sManager == null) {
			sManager = new GroupEventManager();
		}
		return sManager;
	}

	public void stopPolling() {
		mHandler.removeCallbacksAndMessages(null);
	}
}
