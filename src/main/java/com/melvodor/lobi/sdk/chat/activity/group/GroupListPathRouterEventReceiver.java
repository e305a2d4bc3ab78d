/*
 * Finishes the activity when a finish broadcast arrives through PathRouterEventReceiver's
 * onReceive.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.content.Context;

import com.melvodor.lobi.libnakamap.components.PathRouterEventReceiver;

class GroupListPathRouterEventReceiver extends PathRouterEventReceiver {

	final GroupListActivity activity;

	GroupListPathRouterEventReceiver(GroupListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onFinish() {
		activity.finish();
	}
}
