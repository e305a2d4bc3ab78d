/*
 * Finishes the given GroupListActivity on any click of the view it is attached to.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {

	final GroupListActivity activity;

	CloseButtonClickListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
