/*
 * A group list page fetched from and cached under "/public_groups".
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import com.melvodor.lobi.sdk.chat.activity.group.GroupListPageFragment;

public class PublicGroupListFragment extends GroupListPageFragment {

	public PublicGroupListFragment() {
		super("/public_groups");
	}
}
