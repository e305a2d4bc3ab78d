/*
 * Routes broadcasts to the activity: ACTION_REFRESH reloads the pages, and every other action it
 * is registered for counts as an account change.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GroupListBroadcastReceiver extends BroadcastReceiver {

	final GroupListActivity activity;

	GroupListBroadcastReceiver(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (GroupListActivity.ACTION_REFRESH.equals(intent.getAction())) {
			activity.refresh();
		} else {
			activity.onAccountChange();
		}
	}
}
