/*
 * Holds the signed-in user in a static field, which stays null until setCurrentUser is called.
 */
package com.melvodor.lobi.libnakamap.datastore;

import com.melvodor.lobi.libnakamap.value.UserValue;

public class AccountDatastore {

	private static UserValue sCurrentUser;

	public static UserValue getCurrentUser() {
		return sCurrentUser;
	}

	public static void setCurrentUser(UserValue user) {
		sCurrentUser = user;
	}
}
