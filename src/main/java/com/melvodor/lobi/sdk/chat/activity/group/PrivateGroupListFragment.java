/*
 * A group list page fetched from and cached under "/groups".
 */
package com.melvodor.lobi.sdk.chat.activity.group;

public class PrivateGroupListFragment extends GroupListPageFragment {

	public PrivateGroupListFragment() {
		super("/groups");
	}
}
