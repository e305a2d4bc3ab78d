/*
 * Records shown-once flags as Booleans in TransactionDatastore; a key that was never set reads as
 * false.
 */
package com.melvodor.lobi.libnakamap.utils;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;

public class TutorialUtil {

	public static boolean getIsShown(String key) {
		return TransactionDatastore.getValue(key, false);
	}

	public static void setIsShown(String key) {
		TransactionDatastore.setValue(key, true);
	}

	/** Kept per user, so it starts unset for each new account. */
	public static boolean getIsShownForNewUser(String key) {
		// The uid is appended to the key, so key "HINT" for uid "user3" reads "HINTuser3".
		return getIsShown(key + AccountDatastore.getCurrentUser().getUid());
	}
}
