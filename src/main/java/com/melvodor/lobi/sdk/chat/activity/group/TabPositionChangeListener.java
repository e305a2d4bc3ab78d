/*
 * Moves the activity's pager to the tapped tab's index, so tab i shows page i.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.libnakamap.components.FixedTab;

class TabPositionChangeListener implements FixedTab.OnPositionChangeListener {

	final GroupListActivity activity;

	TabPositionChangeListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionChange(int position) {
		activity.mViewPager.setCurrentItem(position);
	}
}
