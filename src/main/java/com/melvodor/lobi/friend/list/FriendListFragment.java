/*
 * A group list page whose items are fetched from and cached under "/friends"; newInstance only
 * calls the constructor.
 */
package com.melvodor.lobi.friend.list;

import com.melvodor.lobi.sdk.chat.activity.group.GroupListPageFragment;

public class FriendListFragment extends GroupListPageFragment {

	public FriendListFragment() {
		super("/friends");
	}

	public static FriendListFragment newInstance() {
		return new FriendListFragment();
	}
}
