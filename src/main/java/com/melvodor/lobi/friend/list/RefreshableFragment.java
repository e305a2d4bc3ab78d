/*
 * Lets a page be reloaded on request; a Fragment already satisfies getTag through its own getTag
 * method.
 */
package com.melvodor.lobi.friend.list;

public interface RefreshableFragment {
	void refresh();

	String getTag();
}
