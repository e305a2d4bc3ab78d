/*
 * Clicks the notification button as a tap would, so notifications are fetched and then listed.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

class OpenNotificationRunnable implements Runnable {

	final GroupListActivity activity;

	OpenNotificationRunnable(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mNotificationActionBarButton.performClick();
	}
}
