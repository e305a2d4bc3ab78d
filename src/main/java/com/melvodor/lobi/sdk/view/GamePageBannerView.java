/*
 * A banner text view. setGameInfo shows appName and returns true, or returns false and leaves the
 * text unchanged when uid or appName is null or empty.
 */
package com.melvodor.lobi.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class GamePageBannerView extends TextView {

	public GamePageBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean setGameInfo(String uid, String iconUri, String appName) {
		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(appName)) {
			return false;
		}
		setText(appName);
		return true;
	}
}
