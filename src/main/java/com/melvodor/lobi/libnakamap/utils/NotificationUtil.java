/*
 * Notification types; each value's name() is sent as the "type" query parameter.
 */
package com.melvodor.lobi.libnakamap.utils;

public class NotificationUtil {

	public enum NotificationSDKType {
		ChatSDK
	}
}
